/*
 * Background thread that deletes the files under the path given at construction through
 * host.deleteFilesInDir. It then sends message 4 to host.messageHandler on success, or 5 on any
 * exception, skipping the message if no handler is set. A null path makes it do nothing.
 */
package com.example.slidingmenu.dialog;

class DataLoadThread extends Thread
{
    final SettingsFragment host;
    private String pendingData;

    DataLoadThread(SettingsFragment fragment, String data)
    {
        this.host = fragment;
        this.pendingData = data;
    }
    
    @Override
    public void run() {
        if (pendingData != null) {
            try {
                host.deleteFilesInDir(pendingData);
                if (host.messageHandler != null) {
                    host.messageHandler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                if (host.messageHandler != null) {
                    host.messageHandler.sendEmptyMessage(5);
                }
            }
            
            super.run();
        }
    }
    
}
