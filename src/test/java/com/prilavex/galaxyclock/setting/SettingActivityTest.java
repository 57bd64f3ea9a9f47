/*
 * Drives SettingActivity under Robolectric and checks each control against the stored settings. It
 * covers the defaults on first open, values read back on reopen, and what each click, slider or
 * text change writes. It also covers the colour and planet dialogs, the reset warning and the ad
 * cards. Assertions read through the same PreferenceStore the screen uses, while stored()
 * snapshots the raw file so whole contents can be compared. Dialogs are taken as the latest one
 * shown, and the ad that AdLoader serves is set per test and cleared after each.
 */
package com.prilavex.galaxyclock.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.prilavex.galaxyclock.AppGalaxyClocks;
import com.prilavex.galaxyclock.R;
import com.prilavex.galaxyclock.i.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set by open(); a test that calls open() twice works on the second screen from then on.
     */
    private SettingActivity activity;

    @After
    public void stopServingAds() {
        // serve() keeps the ad in a static field, so without this a served ad would reach later
        // tests that expect no fill.
        AdLoader.serve(null);
    }

    private SettingActivity open() {
        // setup() runs the screen through create, start and resume, so its listeners are attached
        // and stored values shown before the test touches it.
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        return activity;
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private static String key(int id) {
        // Preference keys are string resources, so the test uses the same key text as the screen.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static PreferenceStore store() {
        return PreferenceStore.getInstance();
    }

    private static Map<String, ?> stored() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the same file that PreferenceStore opens, named after the package and in private
        // mode. Copying it into a HashMap gives a snapshot whose equals compares contents.
        return new HashMap<>(app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).getAll());
    }

    private boolean checked(int id) {
        return ((CheckBox) view(id)).isChecked();
    }

    private AlertDialog clickForDialog(int cardId) {
        view(cardId).performClick();
        // Expects the card's click to have shown an AlertDialog by the time performClick returns;
        // the cast fails if the latest dialog is of another type.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog button clicks post both the listener call and the dismissal to the main
        // looper, and idling runs them before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int planetImage(int imageId) {
        // getCreatedFromResId is the drawable resource the image was loaded from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) view(imageId)).getDrawable()).getCreatedFromResId();
    }

    private static int swatchColor(View swatch) {
        // Expects the background that CircularTextView.setSolidColor leaves, a GradientDrawable
        // with one solid colour.
        return ((GradientDrawable) swatch.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void opensWithDefaultsAndUpArrowCloses() {
        open();
        // Progress 50 on first run matches the stored 100 that reset writes; the slider shows the
        // stored size minus 50.
        assertEquals(50, ((SeekBar) view(R.id.activity_setting_seekbar_size)).getProgress());
        assertTrue(checked(R.id.activity_setting_ck_12hr));
        assertFalse(checked(R.id.activity_setting_ck_24hr));
        assertEquals("Prilavex", ((EditText) view(R.id.activity_setting_edt_label)).getText().toString());
        assertFalse(checked(R.id.activity_setting_ck_interval_15minute));
        assertFalse(checked(R.id.activity_setting_ck_interval_30minute));
        assertTrue(checked(R.id.activity_setting_ck_interval_1hour));
        assertTrue(((RadioButton) view(R.id.activity_setting_rb_font1)).isChecked());
        assertEquals(R.drawable.planet_earth, planetImage(R.id.activity_setting_iv_second_planet));

        Toolbar toolbar = view(R.id.toolbar);
        // The up arrow is found as the toolbar's ImageButton child and clicked, after which the
        // screen must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reopenShowsStoredValuesAndBackCloses() {
        store().put(key(R.string.prefKeyClockSize), 80);
        store().put(key(R.string.prefKeyis12Hr), false);
        store().put(key(R.string.prefKeyLabel), "Orbit");
        store().put(key(R.string.prefKeyFontStyle), 4);
        store().put(key(R.string.prefKeyInterval15minute), true);
        store().put(key(R.string.prefKeyDateColor), Color.GREEN);
        open();
        // Stored size 80 shows as progress 30, the slider running 50 below the stored value.
        assertEquals(30, ((SeekBar) view(R.id.activity_setting_seekbar_size)).getProgress());
        // prefKeyis12Hr false is what ticks the 24-hour box.
        assertTrue(checked(R.id.activity_setting_ck_24hr));
        assertEquals("Orbit", ((EditText) view(R.id.activity_setting_edt_label)).getText().toString());
        // Font index 4 checks the fifth radio button, rb_font5.
        assertTrue(((RadioButton) view(R.id.activity_setting_rb_font5)).isChecked());
        assertTrue(checked(R.id.activity_setting_ck_interval_15minute));
        assertEquals(Color.GREEN, swatchColor(view(R.id.activity_setting_tv_datecolor)));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clockSizeStoresProgressPlus50() {
        open();
        ((SeekBar) view(R.id.activity_setting_seekbar_size)).setProgress(30);
        assertEquals(80, store().get(key(R.string.prefKeyClockSize), 0));
    }

    @Test
    public void eachCheckBoxStoresItsFlag() {
        open();
        int[][] boxes = {
                {R.id.activity_setting_ck_speaktime, R.string.prefKeyisSpeak},
                {R.id.activity_setting_ck_show_secondhand, R.string.prefKeyShowSecond},
                {R.id.activity_setting_ck_show_digitalclock, R.string.prefKeyShowDigitalClock},
                {R.id.activity_setting_ck_show_date, R.string.prefKeyShowDate},
                {R.id.activity_setting_ck_interval_15minute, R.string.prefKeyInterval15minute},
                {R.id.activity_setting_ck_interval_30minute, R.string.prefKeyInterval30minute},
                {R.id.activity_setting_ck_interval_1hour, R.string.prefKeyInterval1hour}};
        for (int[] box : boxes) {
            view(box[0]).performClick();
            // The default passed is the opposite of the box's new state, so the check passes only
            // if the click wrote a value that matches the box.
            assertEquals(checked(box[0]), store().get(key(box[1]), !checked(box[0])));
        }
    }

    @Test
    public void hourFormatPairStaysOppositeAndStoresOnly12Hour() {
        open();
        // Ticking 24-hour unticks 12-hour and stores prefKeyis12Hr as false.
        view(R.id.activity_setting_ck_24hr).performClick();
        assertFalse(checked(R.id.activity_setting_ck_12hr));
        assertFalse(store().get(key(R.string.prefKeyis12Hr), true));
        view(R.id.activity_setting_ck_12hr).performClick();
        assertFalse(checked(R.id.activity_setting_ck_24hr));
        assertTrue(store().get(key(R.string.prefKeyis12Hr), false));
    }

    @Test
    public void labelIsStoredTrimmed() {
        open();
        ((EditText) view(R.id.activity_setting_edt_label)).setText("  Night sky ");
        assertEquals("Night sky", store().get(key(R.string.prefKeyLabel), ""));
    }

    @Test
    public void fontButtonsUseTheirTypefacesAndStoreTheIndex() {
        open();
        RadioGroup fonts = view(R.id.activity_setting_rbg_font);
        // The group's seven children must sit in the same order as the application's font list,
        // index 0 to 6.
        for (int i = 0; i < 7; i++) {
            assertEquals(AppGalaxyClocks.getInstance().getTypeface(i), ((RadioButton) fonts.getChildAt(i)).getTypeface());
        }
        // The fourth button, child index 3, stores 3, since the stored font style is the button's
        // position.
        fonts.getChildAt(3).performClick();
        assertEquals(3, store().get(key(R.string.prefKeyFontStyle), 0));
    }

    @Test
    public void colourPickAndOkStoresAndRepaintsSwatch() {
        open();
        AlertDialog dialog = clickForDialog(R.id.activity_setting_card_number_color);
        // ColorPickerDialogBuilder tags each swatch with its colour, and its first hue swatch has
        // hue 0, exactly Color.RED, so the lookup finds it.
        dialog.getWindow().getDecorView().findViewWithTag(Color.RED).performClick();
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The positive button both stores the picked colour and repaints the card's swatch.
        assertEquals(Color.RED, store().get(key(R.string.prefKeyNumberColor), 0));
        assertEquals(Color.RED, swatchColor(view(R.id.activity_setting_tv_numbercolor)));
    }

    @Test
    public void colourPickerOpensOnStoredColourAndCancelKeepsIt() {
        int stored = 0xFF123456;
        store().put(key(R.string.prefKeyBackGroundColor), stored);
        open();
        AlertDialog dialog = clickForDialog(R.id.activity_setting_card_bgcolor);
        // The builder's first swatch carries the initial colour, so 0xFF123456 can be found by its
        // tag. It must start selected because the picker opens on the stored colour.
        View storedSwatch = dialog.getWindow().getDecorView().findViewWithTag(stored);
        View red = dialog.getWindow().getDecorView().findViewWithTag(Color.RED);
        assertTrue(storedSwatch.isSelected());
        red.performClick();
        assertTrue(red.isSelected());
        assertFalse(storedSwatch.isSelected());
        // Cancel dismisses without writing, so the stored value and the swatch stay 0xFF123456
        // although red was tapped.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals(stored, store().get(key(R.string.prefKeyBackGroundColor), 0));
        assertEquals(stored, swatchColor(view(R.id.activity_setting_tv_bgcolor)));
    }

    @Test
    public void planetTapStoresItAndSwapsImage() {
        open();
        ListView planets = clickForDialog(R.id.activity_setting_card_minute_planet).getListView();
        // With no minute planet stored, the list opens with row 0 checked.
        assertEquals(0, planets.getCheckedItemPosition());
        // Row 3 is stored as 3 and shown as planet_mars, the fourth name in ResourceNames' list.
        planets.performItemClick(null, 3, 3);
        assertEquals(3, store().get(key(R.string.prefKeyMinutePlanet), 0));
        assertEquals(R.drawable.planet_mars, planetImage(R.id.activity_setting_iv_minute_planet));
    }

    @Test
    public void reopenShowsStoredPlanet() {
        store().put(key(R.string.prefKeySecondPlanet), 3);
        open();
        assertEquals(R.drawable.planet_mars, planetImage(R.id.activity_setting_iv_second_planet));
        // The planet list opens with the stored row checked rather than the default.
        assertEquals(3, clickForDialog(R.id.activity_setting_card_second_planet).getListView().getCheckedItemPosition());
    }

    @Test
    public void resetYesKeepsPurchaseAndLanguageAndShowsDefaults() {
        store().put(key(R.string.prefKeyPurchase), true);
        store().put(key(R.string.prefKeyAppLanguage), 2);
        store().put(key(R.string.prefKeyClockSize), 80);
        store().put(key(R.string.prefKeyis12Hr), false);
        store().put(key(R.string.prefKeyLabel), "Orbit");
        store().put(key(R.string.prefKeyFontStyle), 4);
        store().put(key(R.string.prefKeySecondPlanet), 3);
        store().put(key(R.string.prefKeyisSpeak), true);
        open();
        AlertDialog dialog = clickForDialog(R.id.activity_setting_card_reset);
        // Yes and No are views in the warning's own layout, clicked directly rather than through
        // AlertDialog buttons.
        dialog.findViewById(R.id.dialog_warning_tvYes).performClick();

        assertFalse(dialog.isShowing());
        Map<String, Object> expected = new HashMap<>();
        expected.put(key(R.string.prefKeyPurchase), true);
        expected.put(key(R.string.prefKeyAppLanguage), 2);
        expected.put(key(R.string.prefKeyClockSize), 100);
        expected.put(key(R.string.prefKeyis12Hr), true);
        expected.put(key(R.string.prefKeyLabel), "Prilavex");
        expected.put(key(R.string.prefKeyFontStyle), 0);
        // The whole file must equal this map. Purchase and language survive, the second planet and
        // the speak flag are removed, and clock size 100, 12-hour, the label and font 0 are
        // written back.
        assertEquals(expected, stored());
        assertEquals(50, ((SeekBar) view(R.id.activity_setting_seekbar_size)).getProgress());
        assertTrue(checked(R.id.activity_setting_ck_12hr));
        assertTrue(((RadioButton) view(R.id.activity_setting_rb_font1)).isChecked());
        // Earth shows again because the second planet key is gone and the screen falls back to its
        // default.
        assertEquals(R.drawable.planet_earth, planetImage(R.id.activity_setting_iv_second_planet));
    }

    @Test
    public void resetNoAndBackKeepEverything() {
        store().put(key(R.string.prefKeyClockSize), 80);
        open();
        Map<String, ?> before = stored();
        AlertDialog dialog = clickForDialog(R.id.activity_setting_card_reset);
        // Back must not close the warning, so only Yes or No can dismiss it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_warning_tvNo).performClick();
        assertFalse(dialog.isShowing());
        // The snapshot taken before the dialog opened must be unchanged, including the stored
        // clock size 80.
        assertEquals(before, stored());
    }

    @Test
    public void servedAdFillsEachCard() {
        // Every load now delivers this ad at once, so each of the three cards is filled during
        // setup.
        AdLoader.serve(new NativeContentAd("Headline", "Body", "Install"));
        open();
        for (int card : new int[]{R.id.card_nativead1, R.id.card_nativead2, R.id.card_nativead3}) {
            assertEquals(View.VISIBLE, view(card).getVisibility());
        }
        CardView card = view(R.id.card_nativead1);
        assertEquals("Headline", ((TextView) card.findViewById(R.id.contentad_headline)).getText().toString());
        assertEquals("Body", ((TextView) card.findViewById(R.id.contentad_body)).getText().toString());
        assertEquals("Install", ((TextView) card.findViewById(R.id.contentad_call_to_action)).getText().toString());
    }

    @Test
    public void failedAdLoadHidesCard() {
        AdLoader.serve(new NativeContentAd("Headline", "Body", "Install"));
        open();
        // Clearing the served ad after setup makes the next load fail with no fill, and the card
        // that was showing an ad must then hide.
        AdLoader.serve(null);
        CardView card = view(R.id.card_nativead1);
        activity.loadNativeAd(card);
        assertEquals(View.GONE, card.getVisibility());
    }

    @Test
    public void noAdIsRequestedWhenPurchasedOrOffline() {
        AdLoader.serve(new NativeContentAd("Headline", "Body", "Install"));
        store().put(key(R.string.prefKeyPurchase), true);
        open();
        // When the purchase is stored, no ad view is added to the card even though an ad is being
        // served.
        assertEquals(0, ((CardView) view(R.id.card_nativead1)).getChildCount());

        store().put(key(R.string.prefKeyPurchase), false);
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the ad check fails, so the card stays empty and is hidden.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals(0, ((CardView) view(R.id.card_nativead1)).getChildCount());
        assertEquals(View.GONE, view(R.id.card_nativead1).getVisibility());
    }
}
