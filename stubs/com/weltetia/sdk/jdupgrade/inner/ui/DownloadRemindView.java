// Stand-in for the maker's upgrade SDK: the download reminder content, with the texts of the new version.
package com.weltetia.sdk.jdupgrade.inner.ui;

import com.weltetia.sdk.jdupgrade.inner.model.UpgradeInfo;

public class DownloadRemindView extends DefaultRemindView {

    private UpgradeInfo info() {
        UpgradeInfo info = dialog.getUpgradeInfo();
        return info != null ? info : new UpgradeInfo();
    }

    @Override
    protected String title() {
        return info().title;
    }

    @Override
    protected String subtitle() {
        return info().subtitle;
    }

    @Override
    protected String content() {
        return info().content;
    }

    @Override
    protected String confirmText() {
        return info().confirmButton;
    }

    @Override
    protected String cancelText() {
        return info().cancelButton;
    }
}
