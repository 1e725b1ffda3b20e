/*
 * Pairs a view that shows a title and a list of language items with a presenter that handles item
 * clicks and has start/stop lifecycle calls; the view receives its presenter through onResult.
 */
package com.vellalia.clean.security.boost.settings;

import com.vellalia.clean.security.boost.base.StartStopCallback;
import com.vellalia.clean.security.boost.base.ValueCallback;
import com.vellalia.clean.security.boost.source.language2.LanguageItem;

import java.util.ArrayList;

public class ScanSettingsContract {
    interface ScanSettingsView extends ValueCallback<ItemClickPresenter> {

        void showTitle(String title);

        void showItems(ArrayList<LanguageItem> items);

    }

    interface ItemClickPresenter extends StartStopCallback {

        void onItemClick(LanguageItem item, int position);

    }
}
