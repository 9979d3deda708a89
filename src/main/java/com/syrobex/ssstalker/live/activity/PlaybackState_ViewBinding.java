/*
 * Connects PlaybackState's view fields to an inflated layout and routes clicks on four views to
 * its onViewClicked. Each field is filled by id through Butter Knife's Utils lookups, which throw
 * IllegalStateException when an id is missing or the view's class differs. The four clickable
 * views are also kept in this object's own fields, because unbind nulls the activity's fields
 * first and still needs those views to remove their listeners. unbind works once; a second call
 * throws.
 */
package com.syrobex.ssstalker.live.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrobex.R;

public class PlaybackState_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were released.
     */
    private PlaybackState target;
    /**
     * Private copies of the clicked views, kept only so unbind can detach their listeners.
     * editPortalView has no matching activity field.
     */
    private View selectPortalView;
    private View iptvView;
    private View settingView;
    private View editPortalView;

    /**
     * target is final so the anonymous listeners below can capture it, and each listener calls
     * back into this same activity instance.
     */
    public PlaybackState_ViewBinding(final PlaybackState target, View source) {
        this.target = target;

        // language_setting is an androidx CardView, so the layout must use that class.
        target.language_setting = Utils.findRequiredViewAsType(source, R.id.language_setting, "field 'language_setting'", CardView.class);
        target.BlomcBG = Utils.findRequiredViewAsType(source, R.id.BlomcBG, "field 'BlomcBG'", ImageView.class);
        // BootStartSpinner comes from the id BootStartSpinner, but BootStartTxT comes from
        // BootStart. Field names and ids follow no single pattern, so check each R.id when
        // editing.
        target.BootStartSpinner = Utils.findRequiredViewAsType(source, R.id.BootStartSpinner, "field 'BootStartSpinner'", Spinner.class);
        target.BootStartTxT = Utils.findRequiredViewAsType(source, R.id.BootStart, "field 'BootStartTxT'", TextView.class);
        target.Change_Password = Utils.findRequiredViewAsType(source, R.id.Change_Password, "field 'Change_Password'", TextView.class);
        target.CommonBG = Utils.findRequiredViewAsType(source, R.id.CommonBG, "field 'CommonBG'", ImageView.class);
        // Iptv_Type here, and Series_Type and Vod_Type below, are RadioButtons bound one by one
        // next to SwitchGroup, and this class adds no check listener.
        target.Iptv_Type = Utils.findRequiredViewAsType(source, R.id.Iptv_Type, "field 'Iptv_Type'", RadioButton.class);
        target.Load_Portals = Utils.findRequiredViewAsType(source, R.id.Load_Portals, "field 'Load_Portals'", TextView.class);
        target.MediaPlayerSpinner = Utils.findRequiredViewAsType(source, R.id.MediaPlayerSpinner, "field 'MediaPlayerSpinner'", Spinner.class);
        target.OriginalmacSpinner = Utils.findRequiredViewAsType(source, R.id.OriginalmacSpinner, "field 'OriginalmacSpinner'", Spinner.class);
        // allowlivesubtitleTxT is bound from the id allowlivesubtitleTXT, which differs only in
        // case, and allowlivesubtitle is a Switch rather than a TextView.
        target.allowlivesubtitleTxT = Utils.findRequiredViewAsType(source, R.id.allowlivesubtitleTXT, "field 'allowlivesubtitleTxT'", TextView.class);
        target.allowlivesubtitle = Utils.findRequiredViewAsType(source, R.id.allowlivesubtitle, "field 'allowlivesubtitle'", Switch.class);
        target.MediaPlayerTxT = Utils.findRequiredViewAsType(source, R.id.MediaPlayerTxT, "field 'MediaPlayerTxT'", TextView.class);
        target.Password = Utils.findRequiredViewAsType(source, R.id.Password, "field 'Password'", TextView.class);
        // Portal1 to Portal6 are six TextViews. The EditTexts edit_portal1 to edit_portal6 are
        // bound separately further down.
        target.Portal1 = Utils.findRequiredViewAsType(source, R.id.Portal1, "field 'Portal1'", TextView.class);
        target.Portal2 = Utils.findRequiredViewAsType(source, R.id.Portal2, "field 'Portal2'", TextView.class);
        target.Portal3 = Utils.findRequiredViewAsType(source, R.id.Portal3, "field 'Portal3'", TextView.class);
        target.Portal4 = Utils.findRequiredViewAsType(source, R.id.Portal4, "field 'Portal4'", TextView.class);
        target.Portal5 = Utils.findRequiredViewAsType(source, R.id.Portal5, "field 'Portal5'", TextView.class);
        target.Portal6 = Utils.findRequiredViewAsType(source, R.id.Portal6, "field 'Portal6'", TextView.class);
        target.PowerskyBG = Utils.findRequiredViewAsType(source, R.id.PowerskyBG, "field 'PowerskyBG'", ImageView.class);
        target.SabBG = Utils.findRequiredViewAsType(source, R.id.SabBG, "field 'SabBG'", ImageView.class);
        target.Series_Type = Utils.findRequiredViewAsType(source, R.id.Series_Type, "field 'Series_Type'", RadioButton.class);
        target.Stalker_Portals_Login = Utils.findRequiredViewAsType(source, R.id.Stalker_Portals_Login, "field 'Stalker_Portals_Login'", RelativeLayout.class);
        // nointernet and btn_retry_internet are bound as plain fields, and the Button gets no
        // listener from this binding.
        target.nointernet =Utils.findRequiredViewAsType(source,R.id.nointernet,"field 'nointernet'",RelativeLayout.class);
        target.btn_retry_internet=Utils.findRequiredViewAsType(source,R.id.btn_retry_internet,"field 'btn_retry_internet'",Button.class);
        target.Stalker_Portals_Menu = Utils.findRequiredViewAsType(source, R.id.Stalker_Portals_Menu, "field 'Stalker_Portals_Menu'", RelativeLayout.class);
        // settingoptions comes from the shorter id settingopts.
        target.settingoptions = Utils.findRequiredViewAsType(source, R.id.settingopts, "field 'settingoptions'", LinearLayout.class);
        // findRequiredView and castView are called separately so the uncast View can be kept in
        // selectPortalView for unbind while the cast CardView goes to the field. The description
        // names both the field and the method for the error message.
        View view = Utils.findRequiredView(source, R.id.selectportalmain, "field 'selectportalmain' and method 'onViewClicked'");
        target.selectportalmain = Utils.castView(view, R.id.selectportalmain, "field 'selectportalmain'", CardView.class);
        selectPortalView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until a re-enable posted
        // to the main thread runs, so a rapid double tap reaches onViewClicked once.
        selectPortalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The iptv and setting cards repeat the same pattern and share onViewClicked, so the view
        // passed in is the only thing that tells them apart.
        view = Utils.findRequiredView(source, R.id.iptv, "field 'iptv_cardview' and method 'onViewClicked'");
        target.iptv_cardview = Utils.castView(view, R.id.iptv, "field 'iptv_cardview'", CardView.class);
        iptvView = view;
        iptvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting, "field 'setting_cardview' and method 'onViewClicked'");
        target.setting_cardview = Utils.castView(view, R.id.setting, "field 'setting_cardview'", CardView.class);
        settingView = view;
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // layouteditportal is bound as a plain field, separate from the editportal view whose
        // clicks are wired at the end.
        target.layouteditportal = Utils.findRequiredViewAsType(source, R.id.layouteditportal, "field 'layouteditportal'", LinearLayout.class);
        target.SwitchGroup = Utils.findRequiredViewAsType(source, R.id.SwitchGroup, "field 'SwitchGroup'", RadioGroup.class);
        target.SystemSetting = Utils.findRequiredViewAsType(source, R.id.SystemSetting, "field 'SystemSetting'", RelativeLayout.class);
        // TimeZoneTxT is bound from the id TimeZone, while TimeZoneSpinner uses its own name as
        // its id.
        target.TimeZoneSpinner = Utils.findRequiredViewAsType(source, R.id.TimeZoneSpinner, "field 'TimeZoneSpinner'", Spinner.class);
        target.TimeZoneTxT = Utils.findRequiredViewAsType(source, R.id.TimeZone, "field 'TimeZoneTxT'", TextView.class);
        target.UserName = Utils.findRequiredViewAsType(source, R.id.UserName, "field 'UserName'", TextView.class);
        target.Vod_Type = Utils.findRequiredViewAsType(source, R.id.Vod_Type, "field 'Vod_Type'", RadioButton.class);
        target.Yellow_txt = Utils.findRequiredViewAsType(source, R.id.Yellow_txt, "field 'Yellow_txt'", TextView.class);

        target.Red_txt = Utils.findRequiredViewAsType(source, R.id.Red_txt, "field 'Red_txt'", TextView.class);
        // red_icon is read from the capitalized id Red_icon.
        target.red_icon = Utils.findRequiredViewAsType(source, R.id.Red_icon, "field 'red_icon'", ImageView.class);
        target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
        target.edit_portal1 = Utils.findRequiredViewAsType(source, R.id.edit_portal1, "field 'edit_portal1'", EditText.class);
        target.edit_portal2 = Utils.findRequiredViewAsType(source, R.id.edit_portal2, "field 'edit_portal2'", EditText.class);
        target.edit_portal3 = Utils.findRequiredViewAsType(source, R.id.edit_portal3, "field 'edit_portal3'", EditText.class);
        target.edit_portal4 = Utils.findRequiredViewAsType(source, R.id.edit_portal4, "field 'edit_portal4'", EditText.class);
        target.edit_portal5 = Utils.findRequiredViewAsType(source, R.id.edit_portal5, "field 'edit_portal5'", EditText.class);
        target.edit_portal6 = Utils.findRequiredViewAsType(source, R.id.edit_portal6, "field 'edit_portal6'", EditText.class);
        // webView is bound from webview_main. This binding only stores it and changes no WebView
        // settings.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview_main, "field 'webView'", WebView.class);
        target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'edit_username'", EditText.class);

        target.load_var = Utils.findRequiredViewAsType(source, R.id.load_var, "field 'load_var'", TextView.class);
        target.stalker_info = Utils.findRequiredViewAsType(source, R.id.stalker_info, "field 'stalker_info'", TextView.class);
        // stalker_load_bar is a plain ProgressBar, unlike the RotaProgressBar bound as pbLoading
        // in the channel binding.
        target.stalker_load_bar = Utils.findRequiredViewAsType(source, R.id.stalker_load_bar, "field 'stalker_load_bar'", ProgressBar.class);
        target.stalker_load_menu = Utils.findRequiredViewAsType(source, R.id.stalker_load_menu, "field 'stalker_load_menu'", RelativeLayout.class);
        target.stalker_version = Utils.findRequiredViewAsType(source, R.id.stalker_version, "field 'stalker_version'", TextView.class);
        // editportal is looked up only for its click listener. No PlaybackState field receives it,
        // so the view is reachable only through editPortalView.
        view = Utils.findRequiredView(source, R.id.editportal, "method 'onViewClicked'");
        editPortalView = view;
        editPortalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Nulls the activity's fields, then detaches the four click listeners through the saved views.
     */
    @Override
    public void unbind() {
        PlaybackState target = this.target;
        // Calling unbind twice fails here, since target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first; from here on, only the local copy refers to the activity.
        this.target = null;

        // Every field assigned in the constructor is nulled, so a new binding line needs its
        // counterpart here.
        target.language_setting = null;
        target.BlomcBG = null;
        target.BootStartSpinner = null;
        target.BootStartTxT = null;
        target.Change_Password = null;
        target.CommonBG = null;
        target.Iptv_Type = null;
        target.Load_Portals = null;
        target.MediaPlayerSpinner = null;
        target.OriginalmacSpinner = null;
        target.allowlivesubtitleTxT = null;
        target.allowlivesubtitle = null;
        target.MediaPlayerTxT = null;
        target.Password = null;
        target.Portal1 = null;
        target.Portal2 = null;
        target.Portal3 = null;
        target.Portal4 = null;
        target.Portal5 = null;
        target.Portal6 = null;
        target.PowerskyBG = null;
        target.SabBG = null;
        target.Series_Type = null;
        target.Stalker_Portals_Login = null;
        target.nointernet = null;
        target.btn_retry_internet = null;
        target.Stalker_Portals_Menu = null;
        target.settingoptions = null;
        // The three CardView fields are nulled here, but their listeners stay attached until the
        // steps below, which use the private copies.
        target.selectportalmain = null;
        target.iptv_cardview = null;
        target.setting_cardview = null;
        target.layouteditportal = null;
        target.SwitchGroup = null;
        target.SystemSetting = null;
        target.TimeZoneSpinner = null;
        target.TimeZoneTxT = null;
        target.UserName = null;
        target.Vod_Type = null;
        target.Yellow_txt = null;
        target.Red_txt = null;
        target.red_icon = null;
        target.edit_password = null;
        target.edit_portal1 = null;
        target.edit_portal2 = null;
        target.edit_portal3 = null;
        target.edit_portal4 = null;
        target.edit_portal5 = null;
        target.edit_portal6 = null;
        target.webView = null;
        target.edit_username = null;

        target.load_var = null;
        target.stalker_info = null;
        target.stalker_load_bar = null;
        target.stalker_load_menu = null;
        target.stalker_version = null;

        // Removing each listener matters because every listener holds the activity through target.
        // Leaving one set would keep the activity reachable from its view.
        selectPortalView.setOnClickListener(null);
        selectPortalView = null;
        iptvView.setOnClickListener(null);
        iptvView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        // editPortalView is released last; after this the binding holds no views and no activity.
        editPortalView.setOnClickListener(null);
        editPortalView = null;
    }
}
