/*
 * Builds the premium purchase screen as a RelativeLayout that inflates its own layout, passes taps
 * on the yearly, monthly, in-app item, close and restore areas to a presenter, and offers setters
 * the presenter uses to fill in prices, button texts, fonts, colors and visibility. The context
 * and presenter are held only through weak references. The constructor inflates the layout at
 * once, so each setter can find its views by id from the moment the object exists. Each click
 * handler reads the presenter again on every tap and does nothing if it has been collected.
 */
package com.example.iaplibrary.viewPresenterImpl;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.iaplibrary.R;

import java.lang.ref.WeakReference;

public class PremiumViewImpl extends RelativeLayout implements PremiumViewInterface {

    /**
     * Read during construction to get the inflater, and later to load the offer banner animation.
     */
    private WeakReference<Context> contextWeakReference = null;
    /**
     * Because this reference is weak, the caller must keep the presenter alive elsewhere, or taps
     * stop reaching it once it is collected.
     */
    private WeakReference<PremiumPresenterInterface> premiumPresenterInterfaceWeakReference = null;

    /**
     * The context passed here is still strongly referenced by the caller while the constructor
     * runs, so prepareView can dereference the weak reference here.
     */
    public PremiumViewImpl(Context context, PremiumPresenterInterface premiumPresenterInterface) {
        super(context);
        contextWeakReference = new WeakReference<>(context);
        premiumPresenterInterfaceWeakReference = new WeakReference<>(premiumPresenterInterface);
        // Inflating and wiring listeners here means the setters below can be called right after
        // construction, with no separate setup step.
        prepareView();
    }

    @Override
    public void prepareView() {
        LayoutInflater inflater = (LayoutInflater) contextWeakReference.get().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this layout, which
        // is what lets findViewById on this view locate them.
        inflater.inflate(R.layout.premium_view, this);

        // Tapping the annual plan area forwards to the presenter's yearly subscription handler.
        findViewById(R.id.annual_plan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A collected presenter turns the tap into a no-op instead of a null dereference.
                if (premiumPresenterInterfaceWeakReference.get() != null) {
                    premiumPresenterInterfaceWeakReference.get().onYearlySubsClicked();
                }
            }
        });

        // The monthly plan area, in-app item area, close button and restore button are wired the
        // same way, each to its own presenter callback.
        findViewById(R.id.monthly_plan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (premiumPresenterInterfaceWeakReference.get() != null) {
                    premiumPresenterInterfaceWeakReference.get().onMonthlySubsClicked();
                }
            }
        });

        findViewById(R.id.purchase_item_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (premiumPresenterInterfaceWeakReference.get() != null) {
                    premiumPresenterInterfaceWeakReference.get().onInAppItemClicked();
                }
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (premiumPresenterInterfaceWeakReference.get() != null) {
                    premiumPresenterInterfaceWeakReference.get().onCloseButtonClicked();
                }
            }
        });

        findViewById(R.id.btn_restorePurchase).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (premiumPresenterInterfaceWeakReference.get() != null) {
                    premiumPresenterInterfaceWeakReference.get().onRestoreButtonClicked();
                }
            }
        });
    }

    @Override
    public void setLogo(int res) {
        // Sets the logo as the view's background resource rather than as image content.
        findViewById(R.id.img_logo).setBackgroundResource(res);
    }

    @Override
    public void setLogoVisibility(int visibility) {
        findViewById(R.id.img_logo).setVisibility(visibility);
    }

    /**
     * month_txt is also set by setSecondaryFont, so whichever of the two font setters runs last
     * decides its typeface.
     */
    @Override
    public void setPrimaryFont(Typeface typeface) {
        ((TextView) findViewById(R.id.txt_header)).setTypeface(typeface);
        ((TextView) findViewById(R.id.annual_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.month_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.text_purchase_template)).setTypeface(typeface);
    }

    /**
     * Applies one typeface to sub-header, price, offer, trial, separator, purchase template,
     * restore and info texts across both plans.
     */
    @Override
    public void setSecondaryFont(Typeface typeface) {
        ((TextView) findViewById(R.id.txt_sub_header)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_product1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_product2)).setTypeface(typeface);
        ((TextView) findViewById(R.id.trial_txt_yearly)).setTypeface(typeface);
        ((TextView) findViewById(R.id.annual_intro_amount_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.annual_approx_amount_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.annual_regular_amount_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.offer_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_or)).setTypeface(typeface);
        ((TextView) findViewById(R.id.month_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.trial_txt_month)).setTypeface(typeface);
        ((TextView) findViewById(R.id.month_intro_amount_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.month_regular_amount_txt)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_or1)).setTypeface(typeface);
        ((TextView) findViewById(R.id.btn_purchase_template)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_price_purchase_template)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_restorePurchase)).setTypeface(typeface);
        ((TextView) findViewById(R.id.txt_info)).setTypeface(typeface);
    }

    @Override
    public void setInAppItemPriceText(String priceText) {
        ((TextView) findViewById(R.id.txt_price_purchase_template)).setText(priceText);
    }

    @Override
    public void setInAppItemPurchaseButtonText(String text) {
        ((TextView) findViewById(R.id.btn_purchase_template)).setText(text);
    }

    @Override
    public void setInAppItemPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(R.id.btn_purchase_template)).setTextColor(color);
    }

    @Override
    public void setInAppItemPurchaseLayoutVisibility(int visibility) {

    }

    @Override
    public void setMonthlySubsPriceText(String priceText) {
        ((TextView) findViewById(R.id.month_regular_amount_txt)).setText(priceText);
    }

    @Override
    public void setMonthlySubsIntroPriceText(String priceText) {
        ((TextView) findViewById(R.id.month_intro_amount_txt)).setText(priceText);
    }

    /**
     * The monthly purchase button label is the trial_txt_month view, which
     * setMonthlySubsPurchaseButtonTextColor also colors.
     */
    @Override
    public void setMonthlySubsPurchaseButtonText(String text) {
        ((TextView) findViewById(R.id.trial_txt_month)).setText(text);
    }

    @Override
    public void setMonthlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(R.id.trial_txt_month)).setTextColor(color);
    }

    @Override
    public void setMonthlySubsLayoutVisibility(int visibility) {
        // The txt_or separator is shown or hidden together with the monthly block, so hiding the
        // monthly plan leaves no dangling separator.
        findViewById(R.id.layout_monthly).setVisibility(visibility);
        findViewById(R.id.txt_or).setVisibility(visibility);

    }

    @Override
    public void setMonthlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(R.id.month_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsPriceText(String priceText) {
        ((TextView) findViewById(R.id.annual_regular_amount_txt)).setText(priceText);
    }

    @Override
    public void setYearlySubsIntroPriceText(String priceText) {
        ((TextView) findViewById(R.id.annual_intro_amount_txt)).setText(priceText);
    }

    @Override
    public void setYearlySubsApproxPriceText(String priceText) {
        ((TextView) findViewById(R.id.annual_approx_amount_txt)).setText(priceText);
    }

    @Override
    public void setYearlySubsOfferText(String offerText) {
        ((TextView) findViewById(R.id.offer_txt)).setText(offerText);
    }

    /**
     * The yearly purchase button label is the trial_txt_yearly view, shared with the yearly color
     * setter.
     */
    @Override
    public void setYearlySubsPurchaseButtonText(String text) {
        ((TextView) findViewById(R.id.trial_txt_yearly)).setText(text);
    }

    @Override
    public void setYearlySubsPurchaseButtonTextColor(int color) {
        ((TextView) findViewById(R.id.trial_txt_yearly)).setTextColor(color);
    }

    @Override
    public void setYearlySubsLayoutVisibility(int visibility) {
        findViewById(R.id.layout_yearly).setVisibility(visibility);
        // The animation starts only when the yearly block becomes visible and the context is still
        // reachable; for example, passing GONE hides the block and starts nothing.
        if (visibility == VISIBLE && contextWeakReference.get() != null) {
            Animation animation = AnimationUtils.loadAnimation(contextWeakReference.get(), R.anim.scale);
            // The scale animation plays on the offer banner, whose own visibility is controlled
            // separately by setYearlyOfferBannerLayoutVisibility.
            findViewById(R.id.offer_banner_layout).startAnimation(animation);
        }
    }

    @Override
    public void setYearlySubsIntroPriceLayoutVisibility(int visibility) {
        findViewById(R.id.annual_intro_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlySubsApproxPriceLayoutVisibility(int visibility) {
        findViewById(R.id.annual_approx_amount_lay).setVisibility(visibility);
    }

    @Override
    public void setYearlyOfferBannerLayoutVisibility(int visibility) {
        // Setting the banner visibility does not start or stop the animation that
        // setYearlySubsLayoutVisibility may have begun.
        findViewById(R.id.offer_banner_layout).setVisibility(visibility);
    }
}
