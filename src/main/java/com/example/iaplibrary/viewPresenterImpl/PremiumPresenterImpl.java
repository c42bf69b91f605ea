/*
 * Runs a premium purchase screen: the nested Builder collects a context, a listener, up to three
 * product ids, a logo name and font paths, and the constructor validates them, creates the view,
 * applies logo and fonts, then creates a Billing object that reports back through this class.
 * createView fills each product section from product details and purchase state cached by
 * BillingDbHelper, including trial, introductory and yearly savings text. Click handlers are
 * debounced and start purchase flows; billing callbacks and the restore button relabel the
 * matching button and notify the listener. The context and listener are held only through weak
 * references, and onDestroy cancels the pending restore timer.
 */
package com.example.iaplibrary.viewPresenterImpl;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.example.iaplibrary.Billing;
import com.example.iaplibrary.BillingDbHelper;
import com.example.iaplibrary.BillingImpl;
import com.example.iaplibrary.R;
import com.example.iaplibrary.dao.SkuDetailsDao;
import com.example.iaplibrary.model.PurchaseModel;
import com.example.iaplibrary.model.SkuDetailsModel;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class PremiumPresenterImpl implements PremiumPresenterInterface, Billing.BillingListener {

    /**
     * Set only by the restore path; onDestroy cancels and clears it so its delayed listener call
     * cannot fire after teardown.
     */
    private CountDownTimer countDownTimer = null;
    private PremiumViewInterface premiumViewInterface = null;
    /**
     * Weakly held so the presenter does not keep the screen's context alive; most uses check get()
     * for null before touching it.
     */
    private WeakReference<Context> contextWeakReference;
    private WeakReference<PremiumPresenterListener> premiumPresenterListenerWeakReference;
    private Billing billing = null;
    /**
     * A null product id hides that section in createView and never matches in
     * updatePurchaseStatus.
     */
    private String SKU_INAPP_ITEM = null;
    private String SKU_PREMIUM_MONTHLY_SUBSCRIPTION = null;
    private String SKU_PREMIUM_YEARLY_SUBSCRIPTION = null;
    private String logoName = null;
    private String primaryFont = null, secondaryFont = null;
    /**
     * Time of the last accepted click on the elapsedRealtime clock; shared by all three purchase
     * buttons through singleClick.
     */
    private long mLastClickTime = 0;

    /**
     * Order matters here: fields are copied before setUI because it reads logoName and the fonts,
     * and the view is created before setUI because setUI calls its setters. A null context or
     * listener throws before anything is built.
     */
    private PremiumPresenterImpl(Builder builder){
        if (builder.context==null){
            throw new RuntimeException("Context cannot be null");
        }
        if (builder.premiumPresenterListener == null){
            throw new RuntimeException("PremiumPresenterListener cannot be null");
        }
        this.SKU_INAPP_ITEM = builder.SKU_INAPP_ITEM;
        this.SKU_PREMIUM_MONTHLY_SUBSCRIPTION = builder.SKU_PREMIUM_MONTHLY_SUBSCRIPTION;
        this.SKU_PREMIUM_YEARLY_SUBSCRIPTION = builder.SKU_PREMIUM_YEARLY_SUBSCRIPTION;
        this.logoName = builder.logoName;
        this.primaryFont = builder.primaryFont;
        this.secondaryFont = builder.secondaryFont;

        this.contextWeakReference = new WeakReference<>(builder.context);
        this.premiumPresenterListenerWeakReference = new WeakReference<>(builder.premiumPresenterListener);
        // The view receives this presenter so its button events come back to the on...Clicked
        // methods.
        this.premiumViewInterface = new PremiumViewImpl(contextWeakReference.get(), this);
        setUI();
        // The listener is registered after the view exists, so onPurchase and
        // onPurchaseRequestResult always have a view to update.
        this.billing = BillingImpl.newBuilder(contextWeakReference.get()).build();
        this.billing.setBillingListener(this);
    }

    /**
     * Context and listener are required, but they are only checked for null when build() runs the
     * constructor.
     */
    public static Builder newBuilder(Context context, PremiumPresenterListener premiumPresenterListener) {
        return new Builder(context, premiumPresenterListener);
    }

    /**
     * The logo is looked up by name among the app package's drawables; getIdentifier returns 0
     * when no drawable has that name, and that case, a null or empty name, or a lost context all
     * hide the logo instead.
     */
    private void setUI() {
        if(logoName!=null && !logoName.equals("")) {
                if(contextWeakReference.get()!=null) {
                    int resId = contextWeakReference.get().getResources().getIdentifier(logoName, "drawable", contextWeakReference.get().getPackageName());
                    if (resId!=0) {
                        premiumViewInterface.setLogo(resId);
                    } else {
                        premiumViewInterface.setLogoVisibility(View.GONE);
                    }
                }else {
                        premiumViewInterface.setLogoVisibility(View.GONE);
                }
        }
        else {
            premiumViewInterface.setLogoVisibility(View.GONE);
        }

        // Font names are asset paths; a null or empty name leaves the view's default font in
        // place.
        if (primaryFont != null && !primaryFont.isEmpty()) {
            Typeface typeface = Typeface.createFromAsset(contextWeakReference.get().getAssets(), primaryFont);
            premiumViewInterface.setPrimaryFont(typeface);
        }
        if (secondaryFont != null && !secondaryFont.isEmpty()) {
            Typeface typeface = Typeface.createFromAsset(contextWeakReference.get().getAssets(), secondaryFont);
            premiumViewInterface.setSecondaryFont(typeface);
        }
    }

    @Override
    public View createView() {
        if(contextWeakReference.get()!=null) {
            Resources res = contextWeakReference.get().getResources();
            BillingDbHelper mBillingDbHelper = BillingDbHelper.getInstance(contextWeakReference.get());
            SkuDetailsDao detailsDao = mBillingDbHelper.getSkuDetailsDao();
            if (SKU_INAPP_ITEM != null) {
                SkuDetailsModel model = detailsDao.findBySku(SKU_INAPP_ITEM);
                if (model != null) {
                    premiumViewInterface.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
                    // Prices are stored in micros, so 4990000 becomes 4.99f; the float is printed
                    // with Java's default conversion, so 5000000 shows as 5.0.
                    float price = model.getPrice_amount_micros() / 1000000f;
                    String price_currency_code = model.getPrice_currency_code();
                    boolean purchased = mBillingDbHelper.isItemPurchased(SKU_INAPP_ITEM);
                    String priceText = res.getString(R.string.billed_onetime) + " " + price_currency_code + " " + price + " " + res.getString(R.string.lifetime_access);
                    // Purchase state comes from the local database, not from a fresh billing
                    // query.
                    String buttonText = purchased ? res.getString(R.string.purchased) : res.getString(R.string.buy_now);
                    int color = ContextCompat.getColor(contextWeakReference.get(), R.color.colorGreen);
                    premiumViewInterface.setInAppItemPriceText(priceText);
                    premiumViewInterface.setInAppItemPurchaseButtonText(buttonText);
                    // Only purchased items get the green color; unpurchased buttons keep the
                    // layout's color.
                    if (purchased) {
                        premiumViewInterface.setInAppItemPurchaseButtonTextColor(color);
                    }
                }else {
                    premiumViewInterface.setInAppItemPurchaseLayoutVisibility(View.VISIBLE);
                }
            }else {
                premiumViewInterface.setInAppItemPurchaseLayoutVisibility(View.GONE);
            }
            if (SKU_PREMIUM_MONTHLY_SUBSCRIPTION != null) {
                SkuDetailsModel model = detailsDao.findBySku(SKU_PREMIUM_MONTHLY_SUBSCRIPTION);
                if (model != null) {
                    premiumViewInterface.setMonthlySubsLayoutVisibility(View.VISIBLE);
                    float regularPrice = model.getPrice_amount_micros() / 1000000f;
                    long introductory_price_micros = model.getIntroductoryPriceAmountMicros();
                    String price_currency_code = model.getPrice_currency_code();
                    String regularPriceText = res.getString(R.string.regular);
                    boolean purchased = mBillingDbHelper.isItemPurchased(SKU_PREMIUM_MONTHLY_SUBSCRIPTION);
                    String priceText = regularPriceText + " : " + price_currency_code + " " + regularPrice + "/" + res.getString(R.string.text_month);
                    String buttonText = purchased ? res.getString(R.string.purchased) : res.getString(R.string.start_now);
                    int color = ContextCompat.getColor(contextWeakReference.get(), R.color.colorGreen);
                    premiumViewInterface.setMonthlySubsPriceText(priceText);
                    premiumViewInterface.setMonthlySubsPurchaseButtonText(buttonText);
                    if (purchased) {
                        premiumViewInterface.setMonthlySubsPurchaseButtonTextColor(color);
                    }
                    // A non-empty free trial period replaces the start_now label set above. For
                    // "P7D" the length is 3, so substring(1, 2) gives the count "7" and
                    // getPeriodString reads the final 'D' as a day; a period of two characters or
                    // fewer gets an empty count.
                    if (!purchased) {
                        String freeTrialPeriod = model.getFreeTrialPeriod().trim();
                        if (!freeTrialPeriod.isEmpty()) {
                            String freeTrialPeriod_count = "";
                            if (freeTrialPeriod.length() > 2) {
                                freeTrialPeriod_count = freeTrialPeriod.substring(1, freeTrialPeriod.length() - 1);
                            }
                            String text = res.getString(R.string.try_free_for) + " " + freeTrialPeriod_count + " " + getPeriodString(res, freeTrialPeriod) + " " + res.getString(R.string.try_free_trial);
                            premiumViewInterface.setMonthlySubsPurchaseButtonText(text);
                        }
                    }
                    // The intro line appears only when the intro price is above zero; otherwise
                    // its layout is hidden. An unrecognized period suffix falls back to the month
                    // word. For 990000 micros, "P1M" and 3 cycles with code USD it reads
                    // intro_offer + " : USD 0.99/" + month + " " + for_first + " 3 " + month.
                    if (introductory_price_micros > 0) {
                        float introductoryPrice = introductory_price_micros / 1000000f;
                        String introductoryPriceText = res.getString(R.string.intro_offer);
                        String introductoryPricePeriod = model.getIntroductoryPricePeriod();
                        int introductoryPriceCycle = model.getIntroductoryPriceCycles();
                        String period = getPeriodString(res, introductoryPricePeriod);
                        if (period.isEmpty()) period = res.getString(R.string.text_month);
                        introductoryPriceText = introductoryPriceText + " : " + price_currency_code + " " + introductoryPrice + "/" + period + " " + res.getString(R.string.for_first) + " " + introductoryPriceCycle + " " + period;
                        premiumViewInterface.setMonthlySubsIntroPriceText(introductoryPriceText);
                    } else {
                        premiumViewInterface.setMonthlySubsIntroPriceLayoutVisibility(View.GONE);
                    }

                }else {
                    premiumViewInterface.setMonthlySubsLayoutVisibility(View.VISIBLE);
                }
            }else {
                premiumViewInterface.setMonthlySubsLayoutVisibility(View.GONE);
            }
            // Mirrors the monthly section, using the year unit, the subscribe_now label and the
            // year word as fallback for the intro period.
            if (SKU_PREMIUM_YEARLY_SUBSCRIPTION != null) {
                SkuDetailsModel model = detailsDao.findBySku(SKU_PREMIUM_YEARLY_SUBSCRIPTION);
                if (model != null) {
                    premiumViewInterface.setYearlySubsLayoutVisibility(View.VISIBLE);
                    float regularPrice = model.getPrice_amount_micros() / 1000000f;
                    long introductory_price_micros = model.getIntroductoryPriceAmountMicros();
                    String price_currency_code = model.getPrice_currency_code();
                    boolean purchased = mBillingDbHelper.isItemPurchased(SKU_PREMIUM_YEARLY_SUBSCRIPTION);
                    String priceText = res.getString(R.string.regular) + " : " + price_currency_code + " " + regularPrice + "/" + res.getString(R.string.text_year);
                    String buttonText = purchased ? res.getString(R.string.purchased) : res.getString(R.string.subscribe_now);
                    int color = ContextCompat.getColor(contextWeakReference.get(), R.color.colorGreen);
                    premiumViewInterface.setYearlySubsPriceText(priceText);
                    premiumViewInterface.setYearlySubsPurchaseButtonText(buttonText);
                    if (purchased) {
                        premiumViewInterface.setYearlySubsPurchaseButtonTextColor(color);
                    }
                    if (!purchased) {
                        String freeTrialPeriod = model.getFreeTrialPeriod().trim();
                        if (!freeTrialPeriod.isEmpty()) {
                            String freeTrialPeriod_count = "";
                            if (freeTrialPeriod.length() > 2) {
                                freeTrialPeriod_count = freeTrialPeriod.substring(1, freeTrialPeriod.length() - 1);
                            }
                            String text = res.getString(R.string.try_free_for) + " " + freeTrialPeriod_count + " " + getPeriodString(res, freeTrialPeriod) + " " + res.getString(R.string.try_free_trial);
                            premiumViewInterface.setYearlySubsPurchaseButtonText(text);
                        }
                    }

                    if (introductory_price_micros > 0) {
                        float introductoryPrice = introductory_price_micros / 1000000f;
                        String introductoryPriceText = res.getString(R.string.intro_offer);
                        String introductoryPricePeriod = model.getIntroductoryPricePeriod();
                        int introductoryPriceCycle = model.getIntroductoryPriceCycles();
                        String period = getPeriodString(res, introductoryPricePeriod);
                        if (period.isEmpty()) period = res.getString(R.string.text_year);
                        introductoryPriceText = introductoryPriceText + " : " + price_currency_code + " " + introductoryPrice + "/" + period + " " + res.getString(R.string.for_first) + " " + introductoryPriceCycle + " " + period;
                        premiumViewInterface.setYearlySubsIntroPriceText(introductoryPriceText);
                    } else {
                        premiumViewInterface.setYearlySubsIntroPriceLayoutVisibility(View.GONE);
                    }

                    //approx monthly cost
                    boolean approxLayoutVisible = false,savePremiumVisible = false;
                    if (SKU_PREMIUM_MONTHLY_SUBSCRIPTION != null) {
                        SkuDetailsModel skuDetailsModel = detailsDao.findBySku(SKU_PREMIUM_MONTHLY_SUBSCRIPTION);
                        if (skuDetailsModel != null) {
                            // US symbols force a dot as the decimal separator, so Float.parseFloat
                            // can read the formatted value back in any device locale.
                            DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.US);
                            DecimalFormat decimalFormat = new DecimalFormat("0.00", otherSymbols);
                            try {
                                float monthlyPrice = skuDetailsModel.getPrice_amount_micros() / 1000000f;
                                float yearlyPrice = introductory_price_micros > 0 ? introductory_price_micros / 1000000f : regularPrice;
                                // Example: yearly 47.99 gives 47.99/12 = 3.999, formatted "4.00";
                                // with monthly 4.99, 4.00*100/4.99 = 80.16, so pay = 19.84 and the
                                // banner shows 20%.
                                String approx_pay = decimalFormat.format(yearlyPrice / 12f);
                                float pay = 100 - (Float.parseFloat(approx_pay) * 100f / monthlyPrice);
                                int premiumBonus = Math.round(pay);

                                String savePremiumText = res.getString(R.string.save_premium) + "\n" + premiumBonus + "%";
                                premiumViewInterface.setYearlySubsOfferText(savePremiumText);
                                savePremiumVisible = true;
                                String approxText = "(" + res.getString(R.string.approx) + " " + price_currency_code + " " + Float.parseFloat(approx_pay) + "/" + res.getString(R.string.text_month) + ")";
                                premiumViewInterface.setYearlySubsApproxPriceText(approxText);
                                approxLayoutVisible = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Both flags start false, so a missing monthly id or missing monthly details
                    // also hides these two layouts.
                    if (!savePremiumVisible) {
                        premiumViewInterface.setYearlyOfferBannerLayoutVisibility(View.GONE);
                    }
                    if (!approxLayoutVisible) {
                        premiumViewInterface.setYearlySubsApproxPriceLayoutVisibility(View.GONE);
                    }
                }else {
                    premiumViewInterface.setYearlySubsLayoutVisibility(View.VISIBLE);
                }
            }else {
                premiumViewInterface.setYearlySubsLayoutVisibility(View.GONE);
            }
        }
        // The view is returned even when the context was lost and nothing was filled in.
        return getView();
    }

    @Override
    public void onInAppItemClicked() {
        // launch billing flow
        if (singleClick()) {
            // "inapp" selects a one-time product type, unlike the "subs" used by the two
            // subscription handlers.
            billing.launchPurchaseFlow(SKU_INAPP_ITEM, "inapp");
        }
    }

    @Override
    public void onMonthlySubsClicked() {
            // launch billing flow
            if (singleClick()) {
                // A tap within 1.5 s of any earlier accepted tap, on any of the three buttons, is
                // dropped.
                billing.launchPurchaseFlow(SKU_PREMIUM_MONTHLY_SUBSCRIPTION, "subs");
        }
    }

    @Override
    public void onYearlySubsClicked() {
        // launch billing flow
        if (singleClick()) {
            billing.launchPurchaseFlow(SKU_PREMIUM_YEARLY_SUBSCRIPTION, "subs");
        }
    }

    @Override
    public void onCloseButtonClicked() {
        // Forwarded only while the listener is still referenced; otherwise the tap does nothing.
        if (premiumPresenterListenerWeakReference.get() != null){
            premiumPresenterListenerWeakReference.get().onCloseButtonClicked();
        }
    }

    @Override
    public void onRestoreButtonClicked() {
        // Both product types are queried, then getAllPurchases is read right away; what it returns
        // at that point depends on the Billing implementation.
        if (contextWeakReference.get() != null) {
            billing.queryPurchases("inapp");
            billing.queryPurchases("subs");

            List<PurchaseModel> purchaseModelList = billing.getAllPurchases();
            if (purchaseModelList != null && purchaseModelList.size() > 0) {
                for (PurchaseModel purchaseModel : purchaseModelList) {
                    // Each purchase is matched against the three configured ids; purchases of
                    // other products are skipped silently.
                    updatePurchaseStatus(purchaseModel, R.string.restored_successfuly);

                }
                // A 2000 ms timer with 1000 ms ticks whose onTick does nothing; only onFinish
                // matters, calling the listener's success callback after two seconds. It is kept
                // in the field so onDestroy can cancel it.
                countDownTimer = new CountDownTimer(2000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (premiumPresenterListenerWeakReference.get() != null) {
                            premiumPresenterListenerWeakReference.get().onItemPurchasedSuccessfully();
                        }
                    }
                }.start();
            }else {
                // Not cancelable, so the user must tap the OK button to close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(contextWeakReference.get(),R.style.MyAlertDialogStyle);
                builder.setMessage(contextWeakReference.get().getResources().getString(R.string.no_purchase_found))
                        .setCancelable(false)
                        .setPositiveButton(contextWeakReference.get().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.dismiss();
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * The listener is told first, then the matching button is relabeled with the purchased text;
     * if the listener is gone, only the relabel happens.
     */
    @Override
    public void onPurchase(PurchaseModel purchaseModel) {
            if (premiumPresenterListenerWeakReference.get() != null){
                premiumPresenterListenerWeakReference.get().onItemPurchasedSuccessfully();
            }
        updatePurchaseStatus(purchaseModel, R.string.purchased);
    }

    /**
     * Relabels the button of the first configured id that equals the purchase's product id,
     * checking in-app, then monthly, then yearly, and colors it green. Returns true when a button
     * changed, false when the context is gone or no id matches.
     */
    private boolean updatePurchaseStatus(PurchaseModel purchaseModel, int stringId) {
        if (contextWeakReference.get() != null) {
            Resources res = contextWeakReference.get().getResources();
            if (SKU_INAPP_ITEM != null && SKU_INAPP_ITEM.equals(purchaseModel.getSku())) {
                String text = res.getString(stringId);
                premiumViewInterface.setInAppItemPurchaseButtonText(text);
                int color = ContextCompat.getColor(contextWeakReference.get(), R.color.colorGreen);
                premiumViewInterface.setInAppItemPurchaseButtonTextColor(color);
                return true;
            } else if (SKU_PREMIUM_MONTHLY_SUBSCRIPTION != null && SKU_PREMIUM_MONTHLY_SUBSCRIPTION.equals(purchaseModel.getSku())) {
                String text = res.getString(stringId);
                premiumViewInterface.setMonthlySubsPurchaseButtonText(text);
                int color = ContextCompat.getColor(contextWeakReference.get(), R.color.colorGreen);
                premiumViewInterface.setMonthlySubsPurchaseButtonTextColor(color);
                return true;

            } else if (SKU_PREMIUM_YEARLY_SUBSCRIPTION != null && SKU_PREMIUM_YEARLY_SUBSCRIPTION.equals(purchaseModel.getSku())) {
                String text = res.getString(stringId);
                premiumViewInterface.setYearlySubsPurchaseButtonText(text);
                int color = ContextCompat.getColor(contextWeakReference.get(), R.color.colorGreen);
                premiumViewInterface.setYearlySubsPurchaseButtonTextColor(color);
                return true;

            }
        }
            return false;
    }

    /**
     * Shows the no_purchase_found dialog, gated on the listener still being referenced rather than
     * on the context.
     */
    @Override
    public void onPurchaseRequestResult(String errorMsg) {
        if (premiumPresenterListenerWeakReference.get() != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(contextWeakReference.get(), R.style.MyAlertDialogStyle);
            builder.setMessage(contextWeakReference.get().getResources().getString(R.string.no_purchase_found))
                    .setCancelable(false)
                    .setPositiveButton(contextWeakReference.get().getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    /**
     * Maps a period string to a unit word by its last character only, so "P1W" and "P2W" both give
     * week. An empty string makes charAt(-1) throw and a null throws on length(); both are caught
     * and give "", as does any unknown final letter.
     */
    private String getPeriodString(Resources res, String period) {
        String unit = "";
        try {
            switch (period.charAt(period.length() - 1)) {
                case 'D':
                    unit = res.getString(R.string.day);
                    break;
                case 'W':
                    unit = res.getString(R.string.week);
                    break;
                case 'M':
                    unit = res.getString(R.string.text_month);
                    break;
                case 'Y':
                    unit = res.getString(R.string.text_year);
                    break;
                default:
                    unit = "";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            unit = "";
        }
        return unit;
    }

    /**
     * The cast requires the view implementation to be a View subclass; otherwise this throws
     * ClassCastException.
     */
    @Override
    public View getView() {
        return (View) premiumViewInterface;
    }

    @Override
    public void onDestroy() {
        // Only the restore timer needs cleanup; the billing object and view are left as they are.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Accepts a click only if at least 1500 ms have passed since the last accepted one; rejected
     * clicks do not move mLastClickTime. With mLastClickTime at 0, the first click is accepted
     * unless it comes within 1.5 s of device boot.
     */
    private boolean singleClick() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1500) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }
    /**
     * Collects the optional settings, all null by default, alongside the required context and
     * listener; build() hands itself to the constructor, which throws if either required value is
     * null.
     */
    public static class Builder {
        private String SKU_INAPP_ITEM = null;
        private String SKU_PREMIUM_MONTHLY_SUBSCRIPTION = null;
        private String SKU_PREMIUM_YEARLY_SUBSCRIPTION = null;
        private String logoName = null;
        private String primaryFont = null, secondaryFont = null;
        private final Context context;
        private final PremiumPresenterListener premiumPresenterListener;

        private Builder(Context context, PremiumPresenterListener premiumPresenterListener) {
            this.context = context;
            this.premiumPresenterListener = premiumPresenterListener;
        }

        /**
         * Each with-method overwrites its value and returns this so calls can be chained; calling
         * one twice keeps the last value.
         */
        public Builder withSKU_INAPP_ITEM(String sku_inapp_item){
            this.SKU_INAPP_ITEM = sku_inapp_item;
            return this;
        }
        public Builder withSKU_PREMIUM_MONTHLY_SUBSCRIPTION(String premium_monthly_subscription){
            this.SKU_PREMIUM_MONTHLY_SUBSCRIPTION = premium_monthly_subscription;
            return this;
        }
        public Builder withSKU_PREMIUM_YEARLY_SUBSCRIPTION(String premium_yearly_subscription){
            this.SKU_PREMIUM_YEARLY_SUBSCRIPTION = premium_yearly_subscription;
            return this;
        }
        public Builder withLogoName(String logo_name){
            this.logoName = logo_name;
            return this;
        }
        /**
         * Both fonts are set together; passing null or an empty path for one leaves that font at
         * the view's default.
         */
        public Builder withFont(String primary_font, String secondary_font){
            this.primaryFont = primary_font;
            this.secondaryFont = secondary_font;
            return this;
        }

        public PremiumPresenterImpl build() {
            return new PremiumPresenterImpl(this);
        }
    }
}
