/*
 * Declares four callbacks, each handing one string to the implementer.
 */
package com.nortalin.deathpig.weight;

public interface RBYCallback {

    void eventCb(String event);

    void lessShortTimeRecode(String characted);

    void startCb(String activated);

    void finishCb(String ending);
}
