package com.syveTix.ui.Helper;

/**
 * Selects which server call LicenseResponseHandler makes; values without a case there send
 * nothing.
 */
public enum ServerRequestType {
    Register,

    DBBackupQuery,

    /**
     * Upload the local database to the server.
     */
    DBBackup,

    /**
     * Replace current database with the one on server.
     */
    DBRestore,

    Authenticate,

    ImageDownload,

    UpgradeQuery,

    Upgrade_KeepData,

    Upgrade_DoNotKeepData,

    LanguagePackQuery,

    LanguagePack,

    /**
     * send user details to server
     */
    UpdateProfileDetails

}
