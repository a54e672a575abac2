/*
 * One notification event as the DAO and the list screen use it: server id, device, type string,
 * text, search time and an optional reward. The type string picks the label in
 * TimelineNotificationListActivity, and the reward stays null when the event carries none.
 */
package com.brinotia.notification.model;

/**
 * A notification event from the timeline server for one device.
 */
public class NotificationEvent {
    private long id;
    private String deviceId;
    private String notificationType;
    private String content;
    private long searchTime;
    /**
     * Null when there is no reward. NotificationEventDAO stores its amount in rewardAmount and
     * rebuilds a RewardModel only for non-null amounts.
     */
    private RewardModel reward;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public RewardModel getReward() {
        return reward;
    }

    public void setReward(RewardModel reward) {
        this.reward = reward;
    }

    /**
     * Holds only the amount, which is all the list screen shows.
     */
    public static class RewardModel {
        private int amount;

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
