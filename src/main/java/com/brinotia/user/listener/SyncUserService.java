package com.brinotia.user.listener;

import com.brinotia.base.model.UserMetaData;

/**
 * The app's user store as the user screens see it: profile changes, gold and game progress.
 */
public interface SyncUserService {
    void syncGameData(String key, int value, int gold);

    void changeMetadata(UserMetaData metaData);

    void changeName(String nickName);

    void changeAvatar(String avatar);

    void changeComment(String comment);

    void changeUnionId(String unionId);

    void deleteLocalUser();

    void changeGold(int dif);

    void changeGold(int dif, String reason);
}
