package drasaza.com.sharinglease.bean;

/**
 * The reply to an application to start a crowdsale; the app only tells it apart by its type.
 */
public class CreateAppliesBean {
}
