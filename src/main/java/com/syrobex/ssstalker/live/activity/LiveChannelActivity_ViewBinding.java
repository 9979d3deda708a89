/*
 * Connects LiveChannelActivity's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each view under source by resource id with Butter Knife's
 * Utils.findRequiredViewAsType and assigns it straight to the activity's field, so those fields
 * cannot be private. Binding fails at once with an IllegalStateException if an id is absent or the
 * view is not of the requested class; the quoted field text only shapes that message. unbind may
 * be called once and nulls every field so the activity stops referring to the views.
 */
package com.syrobex.ssstalker.live.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrobex.R;
import com.syrobex.ssstalker.live.widget.RotaProgressBar;

public class LiveChannelActivity_ViewBinding implements Unbinder {

    /**
     * Held only between construction and unbind; a null value here marks the binding as released.
     */
    private LiveChannelActivity target;

    /**
     * Lookups run in order, so a missing id throws and leaves every field after it unset.
     */
    public LiveChannelActivity_ViewBinding(LiveChannelActivity target, View source) {
        this.target = target;

        // Several field names differ from their ids; for example, Chlistcate comes from
        // ch_list_cate. Renaming an id in the layout means editing the R.id reference here, not
        // the field.
        target.Adult_Psw = Utils.findRequiredViewAsType(source, R.id.Adult_Psw, "field 'Adult_Psw'", RelativeLayout.class);
        target.Chlistcate = Utils.findRequiredViewAsType(source, R.id.ch_list_cate, "field 'Chlistcate'", TextView.class);
        target.Chlistname = Utils.findRequiredViewAsType(source, R.id.ch_list_name, "field 'Chlistname'", TextView.class);
        target.Chlistpos = Utils.findRequiredViewAsType(source, R.id.ch_list_pos, "field 'Chlistpos'", TextView.class);
        target.service_list_icon_red = Utils.findRequiredViewAsType(source, R.id.service_list_icon_red, "field 'service_list_icon_red'", TextView.class);
        target.service_list_icon_right = Utils.findRequiredViewAsType(source, R.id.service_list_icon_right, "field 'service_list_icon_right'", TextView.class);
        target.service_list_icon_yellow = Utils.findRequiredViewAsType(source, R.id.service_list_icon_yellow, "field 'service_list_icon_yellow'", TextView.class);
        target.Epg_Day_list = Utils.findRequiredViewAsType(source, R.id.Epg_Day_list, "field 'Epg_Day_list'", RelativeLayout.class);
        target.Epg_Week_list = Utils.findRequiredViewAsType(source, R.id.Epg_Week_list, "field 'Epg_Week_list'", RelativeLayout.class);
        target.Epg_info_menu = Utils.findRequiredViewAsType(source, R.id.Epg_info_menu, "field 'Epg_info_menu'", RelativeLayout.class);
        // Each RadioButton is bound as its own field alongside Switch_Group, and no check-change
        // listener is attached by this class.
        target.IPTV_Type = Utils.findRequiredViewAsType(source, R.id.IPTV_Type, "field 'IPTV_Type'", RadioButton.class);
        target.SERIES_Type = Utils.findRequiredViewAsType(source, R.id.SERIES_Type, "field 'SERIES_Type'", RadioButton.class);
        target.Switch_Group = Utils.findRequiredViewAsType(source, R.id.Switch_Group, "field 'Switch_Group'", RadioGroup.class);
        // The class argument must agree with the field's type to compile and with the layout's
        // actual view to run. VOD_ICON is an ImageView while VOD_Type is a RadioButton.
        target.VOD_ICON = Utils.findRequiredViewAsType(source, R.id.VOD_ICON, "field 'VOD_ICON'", ImageView.class);
        target.VOD_Type = Utils.findRequiredViewAsType(source, R.id.VOD_Type, "field 'VOD_Type'", RadioButton.class);
        target.sub_title = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'sub_title'", TextView.class);
        target.ch_icon = Utils.findRequiredViewAsType(source, R.id.ch_icon, "field 'ch_icon'", ImageView.class);

        target.live_edit_group = Utils.findRequiredViewAsType(source, R.id.live_edit_group, "field 'live_edit_group'", RelativeLayout.class);
        target.edit_group_title = Utils.findRequiredViewAsType(source, R.id.edit_group_title, "field 'edit_group_title'", TextView.class);
        target.edit_group_details = Utils.findRequiredViewAsType(source, R.id.edit_group_details, "field 'edit_group_details'", TextView.class);
        // These buttons drop the bt_ prefix of their ids; for example, bt_selectall becomes
        // selectall.
        target.selectall = Utils.findRequiredViewAsType(source, R.id.bt_selectall, "field 'selectall'", Button.class);
        target.deselectall = Utils.findRequiredViewAsType(source, R.id.bt_deselectall, "field 'deselectall'", Button.class);
        target.cancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'cancel'", Button.class);
        // listView is bound from lv_ManageGroup, not from an id named listView.
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv_ManageGroup, "field 'listView'", ListView.class);
        target.selected_text = Utils.findRequiredViewAsType(source, R.id.selected_text, "field 'selected_text'", TextView.class);

        // epg_Chn_name is a ListView despite its name, unlike epg_Week_chn below, which is a
        // TextView.
        target.epg_Chn_date_list = Utils.findRequiredViewAsType(source, R.id.epg_chn_date_list, "field 'epg_Chn_date_list'", ListView.class);
        target.epg_Chn_name = Utils.findRequiredViewAsType(source, R.id.epg_chn_name, "field 'epg_Chn_name'", ListView.class);
        target.epg_Chn_week_list = Utils.findRequiredViewAsType(source, R.id.epg_chn_week_list, "field 'epg_Chn_week_list'", ListView.class);
        target.epg_Week_chn = Utils.findRequiredViewAsType(source, R.id.epg_week_chn, "field 'epg_Week_chn'", TextView.class);
        target.epg_info_short = Utils.findRequiredViewAsType(source, R.id.epg_info_short, "field 'epg_info_short'", TextView.class);
        target.epg_week_chn_ext = Utils.findRequiredViewAsType(source, R.id.epg_week_chn_ext, "field 'epg_week_chn_ext'", TextView.class);
        target.img_mute = Utils.findRequiredViewAsType(source, R.id.img_mute, "field 'img_mute'", ImageView.class);
        // input_password is the only EditText in this binding.
        target.input_password = Utils.findRequiredViewAsType(source, R.id.input_password, "field 'input_password'", EditText.class);
        target.ll_program_list = Utils.findRequiredViewAsType(source, R.id.ll_program_list, "field 'll_program_list'", RelativeLayout.class);
        target.lvCate = Utils.findRequiredViewAsType(source, R.id.lv_cate, "field 'lvCate'", ListView.class);
        target.lvProgram = Utils.findRequiredViewAsType(source, R.id.lv_program, "field 'lvProgram'", ListView.class);
        // pbLoading uses the custom RotaProgressBar class, so the layout must declare that class
        // rather than a plain ProgressBar, or the cast fails.
        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", RotaProgressBar.class);
        target.playPause = Utils.findRequiredViewAsType(source, R.id.play_pause, "field 'playPause'", ImageView.class);
        target.rlDisplay = Utils.findRequiredViewAsType(source, R.id.rl_display, "field 'rlDisplay'", RelativeLayout.class);
        // info_channel_subtitle_audio_layout and subwidget are LinearLayouts, and subwidget comes
        // from the id LinearLayout_sub.
        target.info_channel_subtitle_audio_layout = Utils.findRequiredViewAsType(source, R.id.info_channel_subtitle_audio_layout, "field 'info_channel_subtitle_audio_layout'", LinearLayout.class);
        target.sub_list = Utils.findRequiredViewAsType(source, R.id.sub_list, "field 'sub_list'", ListView.class);
        target.subwidget = Utils.findRequiredViewAsType(source, R.id.LinearLayout_sub, "field 'subwidget'", LinearLayout.class);

        // surfaceview is the only SurfaceView. This class registers no surface callbacks on it, so
        // unbind only drops the field.
        target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
        target.switch_txt = Utils.findRequiredViewAsType(source, R.id.switch_txt, "field 'switch_txt'", TextView.class);
        target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
        target.tvCatename = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'tvCatename'", TextView.class);
        target.tvEndtime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndtime'", TextView.class);
        target.tvEpgnext = Utils.findRequiredViewAsType(source, R.id.tv_epg_next, "field 'tvEpgnext'", TextView.class);
        target.tvEpgnow = Utils.findRequiredViewAsType(source, R.id.tv_epg_now, "field 'tvEpgnow'", TextView.class);
        target.epg_icon = Utils.findRequiredViewAsType(source, R.id.epg_icon, "field 'epg_icon'", ImageView.class);

        // tvIP is read from tv_ip_address, and tvProBar from tv_Progbar, whose capital P must
        // match the id exactly.
        target.tvIP = Utils.findRequiredViewAsType(source, R.id.tv_ip_address, "field 'tvIP'", TextView.class);
        target.tvInputnumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputnumber'", TextView.class);
        target.tvProBar = Utils.findRequiredViewAsType(source, R.id.tv_Progbar, "field 'tvProBar'", ProgressBar.class);
        target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
        target.tvProgramNumber = Utils.findRequiredViewAsType(source, R.id.tv_program_number, "field 'tvProgramNumber'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);

        // expiry_date and tvSystemTime are plain TextViews, and nothing here sets or formats their
        // text.
        target.expiry_date = Utils.findRequiredViewAsType(source, R.id.expiry_date, "field 'expiry_date'", TextView.class);
        target.tvSystemTime = Utils.findRequiredViewAsType(source, R.id.tv_system_time, "field 'tvSystemTime'", TextView.class);

        // The vod_info views close the list. Adding a field means adding a matching line in
        // unbind, or the activity keeps that view after unbinding.
        target.vod_info1 = Utils.findRequiredViewAsType(source, R.id.vod_info1, "field 'vod_info1'", TextView.class);
        target.vod_info_ext = Utils.findRequiredViewAsType(source, R.id.vod_info_ext, "field 'vod_info_ext'", TextView.class);
        target.vod_info_menu = Utils.findRequiredViewAsType(source, R.id.vod_info_menu, "field 'vod_info_menu'", RelativeLayout.class);
    }

    /**
     * Clears every field set by the constructor and drops the activity. No listeners were
     * attached, so there is nothing else to undo.
     */
    @Override
    public void unbind() {
        LiveChannelActivity target = this.target;
        // A second call finds target null and throws rather than silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later call fails the check above; from here on, only
        // the local copy is used.
        this.target = null;

        // The fields are nulled in the same groups in which they were bound. The order does not
        // matter, only that every field is covered.
        target.Adult_Psw = null;
        target.Chlistcate = null;
        target.Chlistname = null;
        target.Chlistpos = null;
        target.service_list_icon_red = null;
        target.service_list_icon_right = null;
        target.service_list_icon_yellow = null;
        target.Epg_Day_list = null;
        target.Epg_Week_list = null;
        target.Epg_info_menu = null;
        target.IPTV_Type = null;
        target.SERIES_Type = null;
        target.Switch_Group = null;
        target.VOD_ICON = null;
        target.VOD_Type = null;
        target.sub_title = null;
        target.ch_icon = null;

        target.live_edit_group = null;
        target.edit_group_title = null;
        target.edit_group_details = null;
        target.selectall = null;
        target.deselectall = null;
        target.cancel = null;
        target.listView = null;
        target.selected_text = null;

        target.epg_Chn_date_list = null;
        target.epg_Chn_name = null;
        target.epg_Chn_week_list = null;
        target.epg_Week_chn = null;
        target.epg_info_short = null;
        target.epg_week_chn_ext = null;
        target.img_mute = null;
        target.input_password = null;
        target.ll_program_list = null;
        target.lvCate = null;
        target.lvProgram = null;
        target.pbLoading = null;
        target.playPause = null;
        target.rlDisplay = null;
        target.info_channel_subtitle_audio_layout = null;
        target.sub_list = null;
        target.subwidget = null;

        target.surfaceview = null;
        target.switch_txt = null;
        target.tvCache = null;
        target.tvCatename = null;
        target.tvEndtime = null;
        target.tvEpgnext = null;
        target.tvEpgnow = null;
        target.epg_icon = null;

        target.tvIP = null;
        target.tvInputnumber = null;
        target.tvProBar = null;
        target.tvProgramName = null;
        target.tvProgramNumber = null;
        target.tvSpeed = null;

        target.expiry_date = null;
        target.tvSystemTime = null;

        target.vod_info1 = null;
        target.vod_info_ext = null;
        // After this, all the activity's view fields are null, so activity code running after
        // unbind must not dereference them.
        target.vod_info_menu = null;
    }
}
