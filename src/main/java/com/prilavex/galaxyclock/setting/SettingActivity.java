/*
 * Shows the clock's settings screen and writes each choice into PreferenceStore as soon as the
 * user makes it, with no save step. onCreate inflates the layout and calls initViews, which looks
 * up every widget, attaches listeners, may request three native ads and finally calls
 * restoreSettings to load the stored values, or their defaults, into the widgets. Clicks on color
 * cards open showColorPicker and clicks on planet cards open showPlanetPicker. Each passes a small
 * integer code that selects the preference key and the preview view to update. Because listeners
 * are attached before restoreSettings runs, restoring a widget can fire its listener and write the
 * value back, which is how the reset dialog's clear-then-restore puts defaults back into the
 * store. Defaults for colors and planets appear both in restoreSettings and in onClick, so they
 * must change together.
 */
package com.prilavex.galaxyclock.setting;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.prilavex.galaxyclock.AppGalaxyClocks;
import com.prilavex.galaxyclock.R;
import com.prilavex.galaxyclock.c.BaseActivity;
import com.prilavex.galaxyclock.i.AdPolicy;
import com.prilavex.galaxyclock.i.PreferenceStore;
import com.prilavex.galaxyclock.i.ResourceNames;
import com.prilavex.galaxyclock.widget.CircularTextView;
import com.prilavex.galaxyclock.widget.CustomEdittext;
import com.prilavex.galaxyclock.widget.CustomTextview;

/**
 * Acts as the listener for its check boxes and for the font RadioGroup; the two onCheckedChanged
 * overloads below are told apart by parameter type. Card clicks also arrive at onClick here,
 * because initViews passes this activity to setOnClickListener.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Progress is the clock size minus 50, so progress 50 stands for the default size 100.
     */
    private AppCompatSeekBar clockSizeSeekBar;
    /**
     * check12Hr and check24Hr are kept opposite by onCheckedChanged, and only the 12-hour flag is
     * stored.
     */
    private CheckBox checkSpeakTime, check12Hr, check24Hr, checkShowSecondHand;
    private CheckBox checkShowDigitalClock, checkShowDate;
    /**
     * Round swatches that preview each stored color; showColorPicker and restoreSettings paint
     * them with setSolidColor, and nothing reads a color back from them.
     */
    private CircularTextView bgColorText, primaryDialColorText, secondaryDialColorText, numberColorText, secondColorText, minuteHoursColorText,
            labelColorText, digitalClockColorText, dateColorText;
    /**
     * Click targets matched by reference in onClick: the nine color cards open the color picker,
     * the four planet cards open the planet picker and resetCard opens the reset dialog.
     */
    private CardView bgColorCard, primaryDialColorCard, secondaryDialColorCard, numberColorCard, secondColorCard, minuteHoursColorCard,
            labelColorCard, digitalClockColorCard, dateColorCard, resetCard, secondPlanetCard, minutePlanetCard, hourPlanetCard, ampmPlanetCard;
    /**
     * Previews of the planet chosen for each hand, set from a drawable name that is resolved to a
     * resource id at run time.
     */
    private AppCompatImageView secondPlanetImage, minutePlanetImage, hourPlanetImage, ampmPlanetImage;
    private CustomEdittext labelEdit;
    private RadioGroup fontGroup;
    /**
     * Ad containers; each one shows its ad once it loads and is hidden if loading fails.
     */
    private CardView nativeAdCard1, nativeAdCard2, nativeAdCard3;
    /**
     * Each interval box is stored under its own key; unlike the 12/24-hour pair, nothing stops
     * several or none from being checked.
     */
    private CheckBox checkInterval15Minute, checkInterval30Minute, checkInterval1Hour;


    /**
     * Binds one loaded content ad to its view. The asset views are registered with the ad view
     * first, so the SDK knows which view holds which asset, then their text is filled, and
     * setNativeAd comes last so it sees the finished view. The casts require the ad layout to use
     * CustomTextview for the headline, body and call to action.
     */
    private void populateNativeAd(NativeContentAd nativeAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        // The media view is only registered here; this method sets no image on it.
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_imagevideo));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));


        ((CustomTextview) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((CustomTextview) adView.getBodyView()).setText(nativeAd.getBody());
        ((CustomTextview) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        adView.setNativeAd(nativeAd);
    }

    /**
     * Opens a color wheel that starts at color and, only when OK is pressed, stores the picked
     * color under the key chosen by type and repaints the matching swatch. Codes: 1 background, 2
     * primary dial, 3 secondary dial, 4 numbers, 5 second hand, 6 minute and hour hands, 7 label,
     * 8 digital clock, 9 date; any other code stores nothing. Example: onClick passes 4 with the
     * stored number color, and OK on red writes red under prefKeyNumberColor and paints
     * numberColorText red.
     */
    private void showColorPicker(final int type, int color) {
        ColorPickerDialogBuilder colorPicker = ColorPickerDialogBuilder.with(this);
        colorPicker.setTitle(getString(R.string.cheese_color4));
        colorPicker.initialColor(color);
        colorPicker.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        colorPicker.density(12);
        // Live selection changes nothing; a color takes effect only through the OK button.
        colorPicker.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        });
        colorPicker.setPositiveButton(getString(R.string.alert_ok), new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // type is final so this listener, which runs later when OK is tapped, still knows
                // which setting the dialog was opened for.
                switch (type) {
                    case 1:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeyBackGroundColor), selectedColor);
                        bgColorText.setSolidColor(selectedColor);
                        break;
                    case 2:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeyPrimaryDialColor), selectedColor);
                        primaryDialColorText.setSolidColor(selectedColor);
                        break;
                    case 3:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeySecondaryDialColor), selectedColor);
                        secondaryDialColorText.setSolidColor(selectedColor);
                        break;
                    case 4:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeyNumberColor), selectedColor);
                        numberColorText.setSolidColor(selectedColor);
                        break;
                    case 5:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeySecondColor), selectedColor);
                        secondColorText.setSolidColor(selectedColor);
                        break;
                    case 6:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeyMinuteHoursColor), selectedColor);
                        minuteHoursColorText.setSolidColor(selectedColor);
                        break;
                    case 7:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeyLabelColor), selectedColor);
                        labelColorText.setSolidColor(selectedColor);
                        break;
                    case 8:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeyDigitalClockColor), selectedColor);
                        digitalClockColorText.setSolidColor(selectedColor);
                        break;
                    case 9:
                        PreferenceStore.getInstance().put(getString(R.string.prefKeyDateColor), selectedColor);
                        dateColorText.setSolidColor(selectedColor);
                        break;
                }
            }
        });
        // Cancel only closes the dialog, leaving the stored color and the swatch unchanged.
        colorPicker.setNegativeButton(getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // build() turns all the options set above into the dialog, so every option must be set
        // before this call.
        colorPicker.build().show();
    }

    /**
     * Copies every stored setting into its widget. It reads every field, so initViews calls it
     * last. The seven font buttons get typefaces 0 to 6 by position, and the button at the stored
     * font index (default 0) is checked, so that index must name one of those children. Listeners
     * are already attached, so each widget whose state actually changes fires its listener and
     * writes the value back; a widget that already shows the value fires nothing.
     */
    private void restoreSettings() {


        ((RadioButton) fontGroup.getChildAt(0)).setTypeface(AppGalaxyClocks.getInstance().getTypeface(0));
        ((RadioButton) fontGroup.getChildAt(1)).setTypeface(AppGalaxyClocks.getInstance().getTypeface(1));
        ((RadioButton) fontGroup.getChildAt(2)).setTypeface(AppGalaxyClocks.getInstance().getTypeface(2));
        ((RadioButton) fontGroup.getChildAt(3)).setTypeface(AppGalaxyClocks.getInstance().getTypeface(3));
        ((RadioButton) fontGroup.getChildAt(4)).setTypeface(AppGalaxyClocks.getInstance().getTypeface(4));
        ((RadioButton) fontGroup.getChildAt(5)).setTypeface(AppGalaxyClocks.getInstance().getTypeface(5));
        ((RadioButton) fontGroup.getChildAt(6)).setTypeface(AppGalaxyClocks.getInstance().getTypeface(6));
        ((RadioButton) fontGroup.getChildAt(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyFontStyle), 0))).setChecked(true);

        // The seek bar starts at a clock size of 50
        clockSizeSeekBar.setProgress(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyClockSize), 100) - 50);

        // Each image shows its stored planet. The defaults are 2 for the second hand, 0 for the
        // minute hand, 1 for the hour hand and 9 for AM/PM, the same defaults onClick passes to
        // the planet picker.
        secondPlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                ResourceNames.getPlanetDrawableName(PreferenceStore.getInstance().get(
                        getString(R.string.prefKeySecondPlanet), 2)), "drawable",
                AppGalaxyClocks.getInstance().getPackageName()));

        // The stored value is a list index from showPlanetPicker; ResourceNames turns it into a
        // drawable name, and getIdentifier resolves that name in this package. Default 0 is
        // Mercury in that list.
        minutePlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                ResourceNames.getPlanetDrawableName(PreferenceStore.getInstance().get(
                        getString(R.string.prefKeyMinutePlanet), 0)), "drawable",
                AppGalaxyClocks.getInstance().getPackageName()));

        // Default 1 is Venus in the planet list.
        hourPlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                ResourceNames.getPlanetDrawableName(PreferenceStore.getInstance().get(
                        getString(R.string.prefKeyHourPlanet), 1)), "drawable",
                AppGalaxyClocks.getInstance().getPackageName()));

        // Default 9 is Moon, the last of the ten list entries.
        ampmPlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                ResourceNames.getPlanetDrawableName(PreferenceStore.getInstance().get(
                        getString(R.string.prefKeyAmPmPlanet), 9)), "drawable",
                AppGalaxyClocks.getInstance().getPackageName()));

        // setSolidColor only displays the color and stores nothing, so a color key cleared by a
        // reset stays absent until the user picks a color; reads then fall back to the same
        // default.
        bgColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyBackGroundColor), ContextCompat.getColor(this, R.color.colorBlack)));

        primaryDialColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyPrimaryDialColor), ContextCompat.getColor(this, R.color.colorPrimaryDial)));

        secondaryDialColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeySecondaryDialColor), ContextCompat.getColor(this, R.color.colorSecondaryDial)));

        numberColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyNumberColor), ContextCompat.getColor(this, R.color.colorWhite)));

        secondColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeySecondColor), ContextCompat.getColor(this, R.color.colorSecond)));

        minuteHoursColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyMinuteHoursColor), ContextCompat.getColor(this, R.color.colorPrimary)));

        digitalClockColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyDigitalClockColor), ContextCompat.getColor(this, R.color.colorWhite)));

        dateColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyDateColor), ContextCompat.getColor(this, R.color.colorWhite)));

        labelColorText.setSolidColor(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyLabelColor), ContextCompat.getColor(this, R.color.colorWhite)));

        // Each check box is set to its stored flag; its listener writes only when this flips the
        // box's current state.
        checkShowSecondHand.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyShowSecond), true));

        checkSpeakTime.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyisSpeak), true));

        // 12-hour mode is the default. Setting check12Hr may already flip check24Hr through
        // onCheckedChanged; the next line still sets it, so the pair is opposite even when no
        // listener fired.
        check12Hr.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyis12Hr), true));

        check24Hr.setChecked(!check12Hr.isChecked());


        // setText fires the TextWatcher, which stores the trimmed text back under prefKeyLabel.
        labelEdit.setText(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyLabel), getString(R.string.prilavex)));

        // Moves the cursor to the end of the label and skips an empty one. Saved labels are
        // trimmed by the watcher, so for them the trimmed length equals the full length.
        if (labelEdit.getText().toString().trim().length() > 0) {
            labelEdit.setSelection(labelEdit.getText().toString().trim().length());
        }

        checkShowDigitalClock.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyShowDigitalClock), true));

        checkShowDate.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyShowDate), true));

        // Only the hourly interval is on by default; the 15-minute and 30-minute intervals start
        // off.
        checkInterval15Minute.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyInterval15minute), false));

        checkInterval30Minute.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyInterval30minute), false));

        checkInterval1Hour.setChecked(PreferenceStore.getInstance().get(
                getString(R.string.prefKeyInterval1hour), true));


    }

    /**
     * Shows the ten bodies as a single-choice list with selectedPlanet preselected. planet picks
     * the hand: 0 second, 1 minute, 2 hour, 3 AM/PM; any other value stores nothing. The tapped
     * row's index is both the stored value and the value later mapped to a drawable, so reordering
     * items would change the meaning of indices already stored.
     */
    void showPlanetPicker(final int planet, int selectedPlanet) {
        final CharSequence[] items = {"Mercury", "Venus", "Earth", "Mars", "Jupiter", "Saturn", "Uranus", "Neptune", "Pluto", "Moon"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_planet);
        builder.setSingleChoiceItems(items, selectedPlanet,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        // A tap takes effect at once, before OK: the index is stored and the
                        // preview updated. Example: tapping Mars (index 3) in the hour picker
                        // stores 3 under prefKeyHourPlanet and shows that planet's drawable.
                        switch (planet) {
                            case 0:
                                PreferenceStore.getInstance().put(getString(R.string.prefKeySecondPlanet), item);
                                secondPlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                                        ResourceNames.getPlanetDrawableName(item), "drawable",
                                        AppGalaxyClocks.getInstance().getPackageName()));
                                break;
                            case 1:
                                PreferenceStore.getInstance().put(getString(R.string.prefKeyMinutePlanet), item);
                                minutePlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                                        ResourceNames.getPlanetDrawableName(item), "drawable",
                                        AppGalaxyClocks.getInstance().getPackageName()));
                                break;
                            case 2:
                                PreferenceStore.getInstance().put(getString(R.string.prefKeyHourPlanet), item);
                                hourPlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                                        ResourceNames.getPlanetDrawableName(item), "drawable",
                                        AppGalaxyClocks.getInstance().getPackageName()));
                                break;
                            case 3:
                                PreferenceStore.getInstance().put(getString(R.string.prefKeyAmPmPlanet), item);
                                ampmPlanetImage.setImageResource(AppGalaxyClocks.getInstance().getResources().getIdentifier(
                                        ResourceNames.getPlanetDrawableName(item), "drawable",
                                        AppGalaxyClocks.getInstance().getPackageName()));
                                break;
                        }
                    }

                });
        // OK and Cancel both only close the dialog; neither undoes a choice already applied by
        // tapping a row.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * Inflates a new ad view for this container and starts one ad request, so each of the three
     * containers gets its own loader and request. The layout is inflated with no parent because it
     * is attached only once an ad arrives. Nothing happens when AdPolicy.canShowAds returns false.
     */
    void loadNativeAd(final CardView container) {
        if (AdPolicy.canShowAds(this, false, false, false)) {

            final NativeContentAdView adView = (NativeContentAdView) ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_content, null);
            // The ad unit id comes from the nativeadvanceid string resource.
            AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.nativeadvanceid));
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    // The view is filled first; then any earlier content of the container is
                    // removed, so views from repeated loads do not pile up, and the card is made
                    // visible.
                    populateNativeAd(ad, adView);
                    container.removeAllViews();
                    container.addView(adView);
                    container.setVisibility(View.VISIBLE);
                }
            });
            builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failed load hides the whole card instead of leaving an empty one on
                    // screen.
                    container.setVisibility(View.GONE);
                }
            });
            // The request uses default targeting; the listeners above run when it completes.
            builder.build().loadAd(new AdRequest.Builder().build());

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews finds views in this layout, so setContentView must come before it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly; nothing needs saving, because each change was stored when it
        // was made.
        finish();
    }

    /**
     * Finds the views, attaches listeners, starts ad loads and restores values, in that order.
     * restoreSettings reads every field, including the interval boxes found near the end, so it
     * must stay the last call. Listeners attached before it receive every change it makes.
     */
    public void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the back arrow; the navigation listener below closes the screen when it is tapped.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        clockSizeSeekBar = (AppCompatSeekBar) findView(R.id.activity_setting_seekbar_size);

        bgColorCard = (CardView) findView(R.id.activity_setting_card_bgcolor);
        primaryDialColorCard = (CardView) findView(R.id.activity_setting_card_PrimaryDial_color);
        secondaryDialColorCard = (CardView) findView(R.id.activity_setting_card_SecondaryDial_color);
        numberColorCard = (CardView) findView(R.id.activity_setting_card_number_color);
        secondColorCard = (CardView) findView(R.id.activity_setting_card_secondcolor);
        minuteHoursColorCard = (CardView) findView(R.id.activity_setting_card_minutehourscolor);
        labelColorCard = (CardView) findView(R.id.activity_setting_card_labelcolor);
        digitalClockColorCard = (CardView) findView(R.id.activity_setting_card_digitalclockcolor);
        dateColorCard = (CardView) findView(R.id.activity_setting_card_datecolor);
        resetCard = (CardView) findView(R.id.activity_setting_card_reset);
        secondPlanetCard = (CardView) findView(R.id.activity_setting_card_second_planet);
        minutePlanetCard = (CardView) findView(R.id.activity_setting_card_minute_planet);
        hourPlanetCard = (CardView) findView(R.id.activity_setting_card_hour_planet);
        ampmPlanetCard = (CardView) findView(R.id.activity_setting_card_ampm_planet);

        secondPlanetImage = (AppCompatImageView) findView(R.id.activity_setting_iv_second_planet);
        minutePlanetImage = (AppCompatImageView) findView(R.id.activity_setting_iv_minute_planet);
        hourPlanetImage = (AppCompatImageView) findView(R.id.activity_setting_iv_hour_planet);
        ampmPlanetImage = (AppCompatImageView) findView(R.id.activity_setting_iv_ampm_planet);

        bgColorText = (CircularTextView) findView(R.id.activity_setting_tv_bgcolor);
        primaryDialColorText = (CircularTextView) findView(R.id.activity_setting_tv_PrimaryDial_color);
        secondaryDialColorText = (CircularTextView) findView(R.id.activity_setting_tv_SecondaryDial_color);
        numberColorText = (CircularTextView) findView(R.id.activity_setting_tv_numbercolor);
        secondColorText = (CircularTextView) findView(R.id.activity_setting_tv_secondcolor);
        minuteHoursColorText = (CircularTextView) findView(R.id.activity_setting_tv_minutehourscolor);
        labelColorText = (CircularTextView) findView(R.id.activity_setting_tv_labelcolor);
        digitalClockColorText = (CircularTextView) findView(R.id.activity_setting_tv_digitalclockcolor);
        dateColorText = (CircularTextView) findView(R.id.activity_setting_tv_datecolor);

        checkSpeakTime = (CheckBox) findView(R.id.activity_setting_ck_speaktime);
        check12Hr = (CheckBox) findView(R.id.activity_setting_ck_12hr);
        check24Hr = (CheckBox) findView(R.id.activity_setting_ck_24hr);
        checkShowSecondHand = (CheckBox) findView(R.id.activity_setting_ck_show_secondhand);

        labelEdit = (CustomEdittext) findView(R.id.activity_setting_edt_label);

        checkShowDigitalClock = (CheckBox) findView(R.id.activity_setting_ck_show_digitalclock);
        checkShowDate = (CheckBox) findView(R.id.activity_setting_ck_show_date);

        fontGroup = (RadioGroup) findView(R.id.activity_setting_rbg_font);

        // Stores progress + 50 on every change, including changes made by setProgress. Progress 0
        // stores size 50 and progress 70 stores 120.
        clockSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                PreferenceStore.getInstance().put(getString(R.string.prefKeyClockSize), progress + 50);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // All cards share onClick, which tells them apart by reference.
        bgColorCard.setOnClickListener(this);
        primaryDialColorCard.setOnClickListener(this);
        secondaryDialColorCard.setOnClickListener(this);
        numberColorCard.setOnClickListener(this);
        secondColorCard.setOnClickListener(this);
        minuteHoursColorCard.setOnClickListener(this);
        labelColorCard.setOnClickListener(this);
        digitalClockColorCard.setOnClickListener(this);
        dateColorCard.setOnClickListener(this);
        resetCard.setOnClickListener(this);
        secondPlanetCard.setOnClickListener(this);
        minutePlanetCard.setOnClickListener(this);
        hourPlanetCard.setOnClickListener(this);
        ampmPlanetCard.setOnClickListener(this);

        // The check boxes share onCheckedChanged(CompoundButton, boolean), which switches on the
        // view id.
        checkSpeakTime.setOnCheckedChangeListener(this);
        check12Hr.setOnCheckedChangeListener(this);
        check24Hr.setOnCheckedChangeListener(this);
        checkShowSecondHand.setOnCheckedChangeListener(this);

        checkShowDigitalClock.setOnCheckedChangeListener(this);
        checkShowDate.setOnCheckedChangeListener(this);

        // The radio group uses the other onCheckedChanged overload, which stores the position of
        // the checked button.
        fontGroup.setOnCheckedChangeListener(this);

        labelEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed label on every keystroke, so leading and trailing spaces are
                // never saved.
                PreferenceStore.getInstance().put(getString(R.string.prefKeyLabel), s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        nativeAdCard1 = (CardView) findView(R.id.card_nativead1);
        nativeAdCard2 = (CardView) findView(R.id.card_nativead2);
        nativeAdCard3 = (CardView) findView(R.id.card_nativead3);

        // Ads load only when no purchase is recorded and AdPolicy allows them; loadNativeAd also
        // checks AdPolicy itself.
        if (!PreferenceStore.getInstance().get(getString(R.string.prefKeyPurchase), false)) {
            if (AdPolicy.canShowAds(this, false, false, false)) {
                loadNativeAd(nativeAdCard1);
                loadNativeAd(nativeAdCard2);
                loadNativeAd(nativeAdCard3);
            }
        }

        // These are found after the ad setup but before restoreSettings, which needs them.
        checkInterval15Minute = (CheckBox) findView(R.id.activity_setting_ck_interval_15minute);
        checkInterval30Minute = (CheckBox) findView(R.id.activity_setting_ck_interval_30minute);
        checkInterval1Hour = (CheckBox) findView(R.id.activity_setting_ck_interval_1hour);

        checkInterval15Minute.setOnCheckedChangeListener(this);
        checkInterval30Minute.setOnCheckedChangeListener(this);
        checkInterval1Hour.setOnCheckedChangeListener(this);

        restoreSettings();
    }

    /**
     * Opens the editor for the clicked card. Each color branch reads the stored color with the
     * same default as restoreSettings and passes it with its type code, so the picker opens on the
     * color the swatch shows. Planet branches pass their hand code and the stored index, with the
     * same defaults as restoreSettings.
     */
    @Override
    public void onClick(View v) {
        if (v == bgColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeyBackGroundColor), ContextCompat.getColor(this, R.color.colorBlack));
            showColorPicker(1, selectedColor);
        } else if (v == primaryDialColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeyPrimaryDialColor), ContextCompat.getColor(this, R.color.colorPrimaryDial));
            showColorPicker(2, selectedColor);
        } else if (v == secondaryDialColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeySecondaryDialColor), ContextCompat.getColor(this, R.color.colorSecondaryDial));
            showColorPicker(3, selectedColor);
        } else if (v == numberColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeyNumberColor), ContextCompat.getColor(this, R.color.colorWhite));
            showColorPicker(4, selectedColor);
        } else if (v == secondColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeySecondColor), ContextCompat.getColor(this, R.color.colorSecond));
            showColorPicker(5, selectedColor);
        } else if (v == minuteHoursColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeyMinuteHoursColor), ContextCompat.getColor(this, R.color.colorPrimary));
            showColorPicker(6, selectedColor);
        } else if (v == labelColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeyLabelColor), ContextCompat.getColor(this, R.color.colorWhite));
            showColorPicker(7, selectedColor);
        } else if (v == digitalClockColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeyDigitalClockColor), ContextCompat.getColor(this, R.color.colorWhite));
            showColorPicker(8, selectedColor);
        } else if (v == dateColorCard) {
            int selectedColor = PreferenceStore.getInstance().get(getString(R.string.prefKeyDateColor), ContextCompat.getColor(this, R.color.colorWhite));
            showColorPicker(9, selectedColor);
        } else if (v == resetCard) {
            // Reset first asks for confirmation in showResetDialog.
            showResetDialog();
        } else if (v == secondPlanetCard) {
            showPlanetPicker(0, PreferenceStore.getInstance().get(getString(R.string.prefKeySecondPlanet), 2));
        } else if (v == minutePlanetCard) {
            showPlanetPicker(1, PreferenceStore.getInstance().get(getString(R.string.prefKeyMinutePlanet), 0));
        } else if (v == hourPlanetCard) {
            showPlanetPicker(2, PreferenceStore.getInstance().get(getString(R.string.prefKeyHourPlanet), 1));
        } else if (v == ampmPlanetCard) {
            showPlanetPicker(3, PreferenceStore.getInstance().get(getString(R.string.prefKeyAmPmPlanet), 9));
        }
    }

    /**
     * Stores the new state of the changed box under its key; ids not listed are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.activity_setting_ck_speaktime:
                PreferenceStore.getInstance().put(getString(R.string.prefKeyisSpeak), isChecked);
                break;
            case R.id.activity_setting_ck_12hr:
                // Mirrors the change into the 24-hour box. That fires this method again for
                // check24Hr, which sets check12Hr to the value it already has, a no-op that ends
                // the chain. Example: unchecking 12-hour checks 24-hour, and both branches store
                // is12Hr as false.
                check24Hr.setChecked(!isChecked);
                PreferenceStore.getInstance().put(getString(R.string.prefKeyis12Hr), isChecked);
                break;
            case R.id.activity_setting_ck_24hr:
                // Mirrors the change from the other side, so after any user change exactly one of
                // the two boxes is checked.
                check12Hr.setChecked(!isChecked);
                // Only the 12-hour flag is stored, so the 24-hour box saves its inverse
                PreferenceStore.getInstance().put(getString(R.string.prefKeyis12Hr), !isChecked);
                break;
            case R.id.activity_setting_ck_show_secondhand:
                PreferenceStore.getInstance().put(getString(R.string.prefKeyShowSecond), isChecked);
                break;
            case R.id.activity_setting_ck_show_digitalclock:
                PreferenceStore.getInstance().put(getString(R.string.prefKeyShowDigitalClock), isChecked);
                break;
            case R.id.activity_setting_ck_show_date:
                PreferenceStore.getInstance().put(getString(R.string.prefKeyShowDate), isChecked);
                break;
            // The interval keys are written independently; checking one does not clear the others.
            case R.id.activity_setting_ck_interval_15minute:
                PreferenceStore.getInstance().put(getString(R.string.prefKeyInterval15minute), isChecked);
                break;
            case R.id.activity_setting_ck_interval_30minute:
                PreferenceStore.getInstance().put(getString(R.string.prefKeyInterval30minute), isChecked);
                break;
            case R.id.activity_setting_ck_interval_1hour:
                PreferenceStore.getInstance().put(getString(R.string.prefKeyInterval1hour), isChecked);
                break;
        }
    }

    /**
     * Finds the checked button by scanning children 0 to 6 and stores its position as the font
     * index, rather than checkedId, to match the getTypeface indices in restoreSettings. Example:
     * checking the fourth button stores 3. If none of the seven is checked, as after clearCheck,
     * nothing is stored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int selected;
        if (((RadioButton) fontGroup.getChildAt(0)).isChecked()) {
            selected = 0;
        } else if (((RadioButton) fontGroup.getChildAt(1)).isChecked()) {
            selected = 1;
        } else if (((RadioButton) fontGroup.getChildAt(2)).isChecked()) {
            selected = 2;
        } else if (((RadioButton) fontGroup.getChildAt(3)).isChecked()) {
            selected = 3;
        } else if (((RadioButton) fontGroup.getChildAt(4)).isChecked()) {
            selected = 4;
        } else if (((RadioButton) fontGroup.getChildAt(5)).isChecked()) {
            selected = 5;
        } else if (((RadioButton) fontGroup.getChildAt(6)).isChecked()) {
            selected = 6;
        } else {
            return;
        }
        PreferenceStore.getInstance().put(getString(R.string.prefKeyFontStyle), selected);
    }

    /**
     * Builds a confirmation dialog from a custom layout; only its yes action resets the settings.
     */
    public void showResetDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_are_you_sure, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        // No title bar; the layout supplies the message and both actions.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // Starts from the window's current attributes, so only width and height change below.
            lp.copyFrom(window.getAttributes());
        }
        // Full screen width, with height fitted to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (window != null) {
            window.setAttributes(lp);
        }
        // Transparent window background, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        // Back presses and outside taps do not close it, so the user must pick yes or no.
        dialog.setCancelable(false);
        CustomTextview msgtv = (CustomTextview) dialogView.findViewById(R.id.dialog_warning_tvMessage);
        msgtv.setText(getString(R.string.msw_reset));
        TextView actionTv_yes = (CustomTextview) dialogView.findViewById(R.id.dialog_warning_tvYes);
        TextView actionTv_no = (CustomTextview) dialogView.findViewById(R.id.dialog_warning_tvNo);
        actionTv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both kept values are read before clear(). restoreSettings then runs on the empty
                // store, so every widget falls back to its default, and each widget whose state
                // changes writes that default through its listener. Example: a speak-time box that
                // was off is checked again and stores true. Colors and widgets that did not change
                // leave their keys absent, which reads back as the same defaults.
                dialog.dismiss();

                // Purchase state and app language survive the reset
                boolean isPurchase = PreferenceStore.getInstance().get(
                        getString(R.string.prefKeyPurchase), false);

                // Read through AppGalaxyClocks.getPreferences() and written back below through
                // PreferenceStore under the same key, with 0 when nothing was stored.
                int appLanguage = AppGalaxyClocks.getPreferences().get(getString(R.string.prefKeyAppLanguage), 0);

                PreferenceStore.getInstance().clear();

                restoreSettings();

                // Written only after restoreSettings, which reads neither of these two keys.
                PreferenceStore.getInstance().put(
                        getString(R.string.prefKeyPurchase), isPurchase);
                PreferenceStore.getInstance().put(
                        getString(R.string.prefKeyAppLanguage), appLanguage);

            }
        });
        actionTv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No only closes the dialog and changes nothing.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
