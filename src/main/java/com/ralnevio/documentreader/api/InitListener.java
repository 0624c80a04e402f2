/*
 * Receives the results of the background license init and stores them on the reader singleton: the
 * transceiver, the loaded scenarios and the license objects. It writes through
 * DocumentReaderImpl.getInstance() but fires and clears initCallback on the owner it was built
 * with.
 */
package com.ralnevio.documentreader.api;

import java.util.List;

import docreader.parse2.CoreInfo;
import docreader.parse2.Scenario;

import license.LicenseNotifier;

class InitListener implements LicenseInitTask.InitCompletion {

    private final DocumentReaderBase owner;

    InitListener(DocumentReaderBase owner) {
        this.owner = owner;
    }

    @Override
    public void onTransceiverReady(
            UniversalDataTransceiver universalDataTransceiver
    ) {
        DocumentReaderImpl.getInstance().transceiver = universalDataTransceiver;
    }

    @Override
    public void onScenariosLoaded(List<Scenario> scenarios) {
        DocumentReaderImpl.getInstance().resultList.addAll(scenarios);
    }

    @Override
    public void onLicenseReady(
            LicenseRestrictions databaseInfo,
            LicenseInfo coreInfo,
            CoreInfo sessionInfo
    ) {
        // Each non-null object replaces the stored one; a null keeps the previous value.
        if (databaseInfo != null) {
            DocumentReaderImpl.getInstance().databaseStatus = databaseInfo;
        }
        if (coreInfo != null) {
            DocumentReaderImpl.getInstance().coreStatus = coreInfo;
        }
        if (sessionInfo != null) {
            DocumentReaderImpl.getInstance().sessionInfo = sessionInfo;
        }

        // With no coreInfo the notifier gets code -1 and the message "unknown"; clearing
        // initCallback afterwards lets a later initialize call start a full init again.
        LicenseNotifier.notifyLicense(coreInfo != null ? coreInfo.getResponseCode() : -1,
                coreInfo != null ? coreInfo.getMessage() : "unknown",
                owner.initCallback);
        owner.initCallback = null;
    }
}
