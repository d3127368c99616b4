package cn.raltetor.civilfamily.module.activities.main;

/**
 * EventBus message between screens. Type 0 carries the unread message count in message.
 */
public class EventBusMessage {

    private int type;
    private int message;

    public EventBusMessage(int type, int message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getMessage() {
        return message;
    }
}
