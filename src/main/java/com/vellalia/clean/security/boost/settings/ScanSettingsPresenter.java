/*
 * Drives a language picker. On start it pushes the provider's language list to the view. On a
 * click it passes the chosen item and position to the provider and shows that item's title. The
 * view receives this presenter in the constructor.
 */
package com.vellalia.clean.security.boost.settings;

public class ScanSettingsPresenter implements ScanSettingsContract.ItemClickPresenter {

    private ScanSettingsContract.ScanSettingsView view;

    private com.vellalia.clean.security.boost.source.language.LanguageProvider model;

    private rx.subscriptions.CompositeSubscription disposables;

    public ScanSettingsPresenter(com.vellalia.clean.security.boost.source.language.LanguageProvider model, ScanSettingsContract.ScanSettingsView view) {

        this.model = model;

        this.view = view;

        view.onResult(this);

        disposables = new rx.subscriptions.CompositeSubscription();
    }

    @Override
    public void onStart() {
        loadItems();
    }

    @Override
    public void onStop() {

        disposables.clear();
    }

    private void loadItems() {

        view.showItems(model.getLanguages());


    }

    @Override
    public void onItemClick(com.vellalia.clean.security.boost.source.language2.LanguageItem item, int position) {

        // The selection is stored before the title changes. The list is not reloaded here, so the
        // view must refresh any check mark itself.
        model.selectLanguage(item, position);
        view.showTitle(item.getTitle());
    }

}
