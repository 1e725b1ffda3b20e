/*
 * Builds FinishModel objects for the result page and drives ad loading around it, using config,
 * search, settings, temperature, tool and ad sources. A model's type is 0 when isAvailable is
 * true. Otherwise it comes from getLevel, getAltLevel or getSelectionType, depending on the
 * builder, and types 8 and 12 can add hot words or a temperature text. The added and removed
 * callbacks choose which native, banner and interstitial ads adSource loads. One of two
 * constructors fixes which sources are present, and methods that read a missing one expect the
 * other constructor.
 */
package com.vellalia.clean.security.boost.base;

import android.text.TextUtils;

import com.vellalia.clean.security.boost.SpeedApplication;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.AdSlot;
import com.vellalia.clean.security.boost.ailocklib.decoration.model.WeightedOption;
import com.vellalia.clean.security.boost.ailocklib.ads.BannerManager;
import com.vellalia.clean.security.boost.ailocklib.ads.NativeManager;
import com.vellalia.clean.security.boost.ailocklib.model.AdOptions;
import com.vellalia.clean.security.boost.ailocklib.model.AdSettings;
import com.vellalia.clean.security.boost.source.ads.AdController;
import com.vellalia.clean.security.boost.source.browser.RemoteApi;
import com.vellalia.clean.security.boost.source.search.HotWordGroups;
import com.vellalia.clean.security.boost.source.chargesource.ChargeMonitor;
import com.vellalia.clean.security.boost.source.cleansource.CleanManager;
import com.vellalia.clean.security.boost.source.configsource.AppConfig;
import com.vellalia.clean.security.boost.source.finishsource.model.FinishModel;
import com.vellalia.clean.security.boost.source.scan.MemorySource;
import com.vellalia.clean.security.boost.source.memory.MemoryBoostService;
import com.vellalia.clean.security.boost.source.prefs.AppPrefs;
import com.vellalia.clean.security.boost.source.settings.GeneralSettings;
import com.vellalia.clean.security.boost.source.temperature.BoostController;
import com.vellalia.clean.security.boost.util.TemperatureUtils;
import com.facebook.common.internal.Preconditions;
import com.quick.android.notifylibrary.data.NotifyCounterSource;

import java.util.ArrayList;
import java.util.List;

public class FinishDataManager implements FinishModelSource {

    protected AppConfig configSource;
    protected RemoteApi cacheSource;
    protected GeneralSettings processSource;
    protected MemoryBoostService historySource;
    protected BoostController scanSource;
    protected ChargeMonitor chargeSource;
    protected CleanManager cleanSource;
    protected MemorySource memorySource;
    protected AdController adSource;
    protected NotifyCounterSource notifyPrimary;
    protected NotifyCounterSource notifySecondary;
    protected AppPrefs lockSource;

    /**
     * Notify mode: history, charge and clean stay null. adSource is not null-checked.
     */
    public FinishDataManager(AppConfig configSource, RemoteApi cacheSource, GeneralSettings processSource, MemorySource memorySource, BoostController scanSource, NotifyCounterSource notifyPrimary, NotifyCounterSource notifySecondary, AppPrefs lockSource, AdController adSource) {
        this.configSource = Preconditions.checkNotNull(configSource);
        this.cacheSource = Preconditions.checkNotNull(cacheSource);
        this.memorySource = Preconditions.checkNotNull(memorySource);
        this.scanSource = Preconditions.checkNotNull(scanSource);
        this.processSource = Preconditions.checkNotNull(processSource);
        this.notifyPrimary = Preconditions.checkNotNull(notifyPrimary);
        this.notifySecondary = Preconditions.checkNotNull(notifySecondary);
        this.lockSource = Preconditions.checkNotNull(lockSource);
        this.adSource = adSource;
    }

    public FinishDataManager(AppConfig configSource, RemoteApi cacheSource, GeneralSettings processSource, MemorySource memorySource, MemoryBoostService historySource, BoostController scanSource, ChargeMonitor chargeSource, CleanManager cleanSource, AdController adSource) {
        this.configSource = Preconditions.checkNotNull(configSource);
        this.cacheSource = Preconditions.checkNotNull(cacheSource);
        this.processSource = Preconditions.checkNotNull(processSource);
        this.historySource = Preconditions.checkNotNull(historySource);
        this.scanSource = Preconditions.checkNotNull(scanSource);
        this.chargeSource = Preconditions.checkNotNull(chargeSource);
        this.cleanSource = Preconditions.checkNotNull(cleanSource);
        // In this mode memorySource and adSource may be null, and the notify counters and
        // lockSource stay null.
        this.memorySource = memorySource;
        this.adSource = adSource;
    }

    /**
     * temp true gives the detailed model, whose type comes from getAltLevel and which is marked
     * visible. False gives the standard model, whose type comes from getLevel.
     */
    public FinishModel buildFinishModel(String title, int resId, String content, int localeKey, boolean temp) {
        if (temp) {
            return createDetailedFinishModel(title, resId, content, localeKey);
        } else {
            return createStandardFinishModel(title, resId, content, localeKey);
        }
    }

    @Override
    public FinishModel createFinishModel(String title, int resId, String content, int localeKey) {
        return buildFinishModel(title, resId, content, localeKey, true);
    }

    @Override
    public FinishModel createCleanFinishModel(String title, int resId, String content, int localeKey) {
        // An upgraded config marks the model featured and keeps type 0, so getSelectionType and
        // its tool sources are never read.
        boolean last = isAvailable();
        int index = 0;
        if (!last) {
            index = getSelectionType();
        }
        String condition = "";
        // Type 12 adds a temperature label.
        if (index == 12) {
            condition = getTemperatureText();
        }
        // Unlike the other builders, this one sets neither the log flag nor visibility, and it
        // adds no hot words for type 8.
        return new FinishModel.FinishModelBuilder()
                .withResId(resId)
                .withTitle(title)
                .withContent(content)
                .withKeywords(getFinishTexts(localeKey))
                .withFeatured(last)
                .withType(index)
                .withAction(condition)
                .withDetails(getFinishTextsAlt(localeKey)).build();
    }

    public FinishModel createStandardFinishModel(String title, int resId, String content, int localeKey) {
        boolean last = isAvailable();
        int index = 0;
        if (!last) {
            index = getLevel();
        }
        FinishModel.FinishModelBuilder builder = new FinishModel.FinishModelBuilder()
                .withTitle(title)
                .withResId(resId)
                .withContent(content)
                .withKeywords(getFinishTexts(localeKey))
                .withFeatured(last)
                .withDetails(getFinishTextsAlt(localeKey))
                .withType(index)
                .withEnabled(configSource.isLogEnabled());
        // Type 8 takes the first hot-word group from the search source, and get(0) needs at least
        // one group to exist.
        if (index == 8) {
            builder.withItems(getFinishSource().getHotWords().get(0));
        }
        if (index == 12) {
            builder.withAction(getTemperatureText());
        }
        return builder.build();
    }

    public FinishModel createDetailedFinishModel(String title, int resId, String content, int localeKey) {
        boolean last = isAvailable();
        int index = 0;
        if (!last) {
            index = getAltLevel();
        }
        FinishModel.FinishModelBuilder builder = new FinishModel.FinishModelBuilder()
                .withTitle(title)
                .withResId(resId)
                .withContent(content)
                .withKeywords(getFinishTexts(localeKey))
                .withFeatured(last)
                .withDetails(getFinishTextsAlt(localeKey))
                .withVisible(true)
                .withEnabled(configSource.isLogEnabled())
                .withType(index);
        if (index == 8) {
            builder.withItems(getFinishSource().getHotWords().get(0));
        }
        if (index == 12) {
            builder.withAction(getTemperatureText());
        }
        return builder.build();
    }

    /**
     * Drives nearly every choice in this class: the featured flag, the model type, which ad keys
     * are used and which ads load.
     */
    public boolean isAvailable() {
        return configSource.isUpgraded();
    }

    public int getLevel() {
        return configSource.getRetryCount();
    }

    public int getAltLevel() {
        return configSource.getStartInterval();
    }

    /**
     * Passes the four tool sources; history, charge and clean are null in notify mode.
     */
    public int getSelectionType() {
        return configSource.evaluate(historySource, chargeSource, scanSource, cleanSource);
    }

    /**
     * Raw temperature from the boost controller, which getTemperatureText treats as Celsius.
     */
    public double getScore() {
        return scanSource.getTemperature();
    }

    /**
     * The temperature cast to int after any unit conversion, plus the unit. For example, 36.6 °C
     * with a Fahrenheit unit becomes 97.88 and shows as "97 " plus the unit string.
     */
    public String getTemperatureText() {
        String unit = processSource.getTempUnit();
        return ((int) (TemperatureUtils.isFahrenheitUnit(unit) ? TemperatureUtils.celsiusToFahrenheit((float) getScore()) : (float) getScore())) + " " + unit;
    }

    public void loadAdItems(int localeKey) {
        adSource.setNativeAds(buildAdItems(localeKey));
    }

    /**
     * Picks one slot list from the config by localeKey. Three listed keys each have their own
     * list, and any other key gets the quinary list. It then makes one native ad option per slot,
     * with the slot index set as padding. An option is click-enabled only when
     * WeightedOption.choose over the slot's click weights yields TYPE_AD_CLICK. No slots give an
     * empty list.
     */
    public List<AdOptions> buildAdItems(int localeKey) {
        List<AdOptions> items = new ArrayList<>();
        List<AdSlot> settings = new ArrayList<>();
        if (localeKey == 16385) {
            settings.addAll(configSource.getQuaternaryLock().getSlots());
        } else if (localeKey == 69632) {
            settings.addAll(configSource.getSenaryLock().getSlots());
        } else if (localeKey == 69633) {
            settings.addAll(configSource.getSeptenaryLock().getSlots());
        } else {
            settings.addAll(configSource.getQuinaryLock().getSlots());
        }
        for (int i = 0; i < settings.size(); i++) {
            items.add(new AdOptions().setPadding(i).setEnabled(TextUtils.equals(WeightedOption.choose(settings.get(i).getClickWeight()).getKeyword(), "TYPE_AD_CLICK")).setAdManager(NativeManager.create(SpeedApplication.getInstance(), settings.get(i).getAdId())));
        }
        return items;
    }

    /**
     * localeKey is not read. Banner slots always come from the primary lock config, with one
     * banner manager per slot and the slot index as count.
     */
    public void loadNotifyItems(int localeKey) {
        List<AdSettings> items = new ArrayList<>();
        List<AdSlot> settings = new ArrayList<>();
        settings.addAll(configSource.getPrimaryLock().getSlots());
        for (int i = 0; i < settings.size(); i++) {
            items.add(new AdSettings().setCount(i).setAdManager(BannerManager.create(SpeedApplication.getInstance(), settings.get(i).getAdId())));
        }
        adSource.setBannerAds(items);
    }

    public HotWordGroups getFinishSource() {
        return cacheSource.getAppConfig();
    }

    /**
     * true loads native ads, then banners for the primary slots, then the banner for localeKey.
     * false only runs the banner and interstitial rule in applyAdAction.
     */
    public void refreshItems(int localeKey, boolean temp) {
        if (temp) {
            loadAdItems(localeKey);
            loadNotifyItems(localeKey);
            cleanItems(localeKey);
        } else {
            applyAdAction(localeKey);
        }
    }

    @Override
    public void onFinishModelAdded(int localeKey) {
        refreshItems(localeKey, true);
    }

    /**
     * An upgraded config loads only the interstitial; otherwise the banner loads first, then the
     * interstitial.
     */
    public void applyAdAction(int localeKey) {
        if (isAvailable()) {
            adSource.loadInterstitial(localeKey);
        } else {
            adSource.loadBanner(localeKey);
            adSource.loadInterstitial(localeKey);
        }
    }

    @Override
    public void onFinishModelRemoved(int localeKey) {
        // Same as applyAdAction, except that when not upgraded the interstitial loads only if
        // getSelectionType returns 14, which reads the history, charge and clean sources.
        if (isAvailable()) {
            adSource.loadInterstitial(localeKey);
        } else {
            adSource.loadBanner(localeKey);
            if (getSelectionType() == 14) {
                adSource.loadInterstitial(localeKey);
            }
        }
    }

    public void cleanItems(int localeKey) {
        adSource.loadBanner(localeKey);
    }

    public String[] getFinishTexts(int localeKey) {
        // Upgraded configs take native keys and others take interstitial keys. getFinishTextsAlt
        // always takes native keys, so upgraded models get the same keys in both fields.
        return isAvailable() ? adSource.getNativeKeys(localeKey) : adSource.getInterstitialKeys(localeKey);
    }

    public String[] getFinishTextsAlt(int localeKey) {
        return adSource.getNativeKeys(localeKey);
    }
}
