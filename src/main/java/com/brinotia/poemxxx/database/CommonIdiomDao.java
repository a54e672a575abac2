/*
 * Gives one shared IdiomInfoDAO subclass instance, created lazily after checking for null both
 * before and inside a lock on the class.
 */
package com.brinotia.poemxxx.database;

import com.brinotia.game.common.data.IdiomInfoDAO;

public class CommonIdiomDao extends IdiomInfoDAO {
    private static CommonIdiomDao instance;
    public static CommonIdiomDao getInstance(){
        if(instance==null){
            synchronized (CommonIdiomDao.class){
                if(instance==null){
                    instance = new CommonIdiomDao();
                }
            }
        }
        return instance;
    }
}
