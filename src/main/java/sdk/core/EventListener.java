package sdk.core;

/** Marker type of listeners handed to an SDK's static listener slot (see app.promo.ForwardingListener). */
public interface EventListener {
}
