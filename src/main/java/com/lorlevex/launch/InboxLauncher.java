package com.lorlevex.launch;

/**
 * Starts the inbox when run, for a launch posted to the UI thread under Unity.
 */
final class InboxLauncher implements Runnable {

    private final InboxOpener opener;

    InboxLauncher(InboxOpener opener) {
        this.opener = opener;
    }

    @Override
    public void run() {
        opener.launchInbox();
    }
}
