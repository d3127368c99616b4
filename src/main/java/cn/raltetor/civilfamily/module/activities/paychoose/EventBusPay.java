package cn.raltetor.civilfamily.module.activities.paychoose;

/**
 * EventBus message that continues a payment after an authorization. payType is one of the OAuth
 * names in RequestInterface, e.g. "WeiXinOAuth".
 */
public class EventBusPay {

    private String payType;

    public EventBusPay(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }
}
