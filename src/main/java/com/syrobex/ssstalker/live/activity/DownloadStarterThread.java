/*
 * Runs the given UpdateChecker's sendUpdateMessage on a separate thread once start() is called, so
 * the calling thread does not wait for it.
 */
package com.syrobex.ssstalker.live.activity;

class DownloadStarterThread extends Thread {
    final UpdateChecker task;

    private DownloadStarterThread(UpdateChecker checker) {
        super();
        task = checker;
    }

    DownloadStarterThread(UpdateChecker checker, UpdateChecker other, ProgressHandler handler) {
        this(checker);
    }

    @Override
    public void run() {
        task.sendUpdateMessage();
    }
}
