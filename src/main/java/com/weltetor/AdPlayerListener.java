package com.weltetor;

/**
 * listener interface to get notified of the ad player's state
 *
 */
public interface AdPlayerListener {
    /**
     * callback being triggered when the player is ready to play
     */
    public void onPrepared();

    /**
     * callback being triggered when the player completes playing back an ad
     */
    public void onComplete();

    /**
     * callback being triggered when the player fails
     */
    public void onError();
}
