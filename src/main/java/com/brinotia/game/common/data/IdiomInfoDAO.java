package com.brinotia.game.common.data;

/**
 * Base of the idiom data access objects. The idiom games are not part of this program, so the
 * app's CommonIdiomDao inherits no queries from it.
 */
public class IdiomInfoDAO {
}
