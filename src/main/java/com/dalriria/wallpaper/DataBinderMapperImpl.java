/*
 * Maps this app's layout resource ids and view tags to the data binding classes that wrap those
 * layouts, and answers the reverse lookups from tag strings and BR ids. A call to getDataBinder
 * turns the resource id into a local number from 1 to 42 through INTERNAL_LAYOUT_ID_LOOKUP. A
 * switch on that number then builds the matching binding, but only after checking that the root
 * view's tag is the exact layout tag string. getLayoutId and convertBrIdToString read two static
 * tables held in nested classes, and collectDependencies hands the runtime the mappers of other
 * packages. All state is static tables filled once in static initializers and only read
 * afterwards, so a new layout needs a new constant, a lookup entry, a switch case and a tag entry
 * that all agree.
 */
package com.dalriria.wallpaper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalriria.wallpaper.databinding.AboutUsBindingImpl;
import com.dalriria.wallpaper.databinding.AccountCancelBindingImpl;
import com.dalriria.wallpaper.databinding.AccountSetBindingImpl;
import com.dalriria.wallpaper.databinding.ActivityInviteUserBindingImpl;
import com.dalriria.wallpaper.databinding.ActivityMyPaperBaseBindingImpl;
import com.dalriria.wallpaper.databinding.ActivityMyWidgetsBindingImpl;
import com.dalriria.wallpaper.databinding.ActivityPlaylistBindingImpl;
import com.dalriria.wallpaper.databinding.ActivityRingManageBindingImpl;
import com.dalriria.wallpaper.databinding.ChangePhoneBindingImpl;
import com.dalriria.wallpaper.databinding.DialogFastLoginBindingImpl;
import com.dalriria.wallpaper.databinding.EditProfileBindingImpl;
import com.dalriria.wallpaper.databinding.FeedbackBindingImpl;
import com.dalriria.wallpaper.databinding.FragmentMyPaperBaseBindingImpl;
import com.dalriria.wallpaper.databinding.GridPicBindingImpl;
import com.dalriria.wallpaper.databinding.HomeBindingImpl;
import com.dalriria.wallpaper.databinding.ImageBindingImpl;
import com.dalriria.wallpaper.databinding.ItemFollowerBindingImpl;
import com.dalriria.wallpaper.databinding.ItemImgBindingImpl;
import com.dalriria.wallpaper.databinding.ItemMsgBindingImpl;
import com.dalriria.wallpaper.databinding.ItemSystemMsgBindingImpl;
import com.dalriria.wallpaper.databinding.ListItemMyWidgetLargeBindingImpl;
import com.dalriria.wallpaper.databinding.ListItemMyWidgetMiddleBindingImpl;
import com.dalriria.wallpaper.databinding.ListItemMyWidgetSmallBindingImpl;
import com.dalriria.wallpaper.databinding.LockBindingImpl;
import com.dalriria.wallpaper.databinding.LockSetBindingImpl;
import com.dalriria.wallpaper.databinding.LoginBindingImpl;
import com.dalriria.wallpaper.databinding.MainBindingImpl;
import com.dalriria.wallpaper.databinding.MineBindingImpl;
import com.dalriria.wallpaper.databinding.MsgCenterBindingImpl;
import com.dalriria.wallpaper.databinding.MyFollowBindingImpl;
import com.dalriria.wallpaper.databinding.MyMenuViewBindingImpl;
import com.dalriria.wallpaper.databinding.PushSetBindingImpl;
import com.dalriria.wallpaper.databinding.SettingBindingImpl;
import com.dalriria.wallpaper.databinding.TaskCenterBindingImpl;
import com.dalriria.wallpaper.databinding.TodoItemBindingImpl;
import com.dalriria.wallpaper.databinding.VideoListBindingImpl;
import com.dalriria.wallpaper.databinding.VideoPlayBindingImpl;
import com.dalriria.wallpaper.databinding.ViewMyWidgetsShowmoreBindingImpl;
import com.dalriria.wallpaper.databinding.WidgetHomeBindingImpl;
import com.dalriria.wallpaper.databinding.WidgetItemBindingImpl;
import com.dalriria.wallpaper.databinding.WidgetRecommendBindingImpl;
import com.dalriria.wallpaper.databinding.WidgetRecommendItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper, so the data binding runtime can call these overrides to
 * inflate bindings and resolve names for layouts in this package.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it
   * lacks. getDataBinder reads 0 as "not one of ours", so a constant equal to 0 could never be
   * reached.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSET = 2;

  private static final int LAYOUT_ACTIVITYCANCELACCOUNT = 3;

  private static final int LAYOUT_ACTIVITYCHANGEPHONE = 4;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 5;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 6;

  private static final int LAYOUT_ACTIVITYINVITEUSER = 7;

  private static final int LAYOUT_ACTIVITYLOCKSCREEN = 8;

  private static final int LAYOUT_ACTIVITYLOCKSET = 9;

  private static final int LAYOUT_ACTIVITYLOGIN = 10;

  private static final int LAYOUT_ACTIVITYMAIN = 11;

  private static final int LAYOUT_ACTIVITYMSGCENTER = 12;

  private static final int LAYOUT_ACTIVITYMYFOLLOWING = 13;

  private static final int LAYOUT_ACTIVITYMYPAPERBASE = 14;

  private static final int LAYOUT_ACTIVITYMYWIDGETS = 15;

  private static final int LAYOUT_ACTIVITYPLAYLIST = 16;

  private static final int LAYOUT_ACTIVITYPUSHSET = 17;

  private static final int LAYOUT_ACTIVITYRINGMANAGE = 18;

  private static final int LAYOUT_ACTIVITYSETTINGLIST = 19;

  private static final int LAYOUT_ACTIVITYTASKCENTER = 20;

  private static final int LAYOUT_DIALOGFASTLOGIN = 21;

  private static final int LAYOUT_FRAGMENTIMAGE = 22;

  private static final int LAYOUT_FRAGMENTMINE = 23;

  private static final int LAYOUT_FRAGMENTMYPAPERBASE = 24;

  private static final int LAYOUT_FRAGMENTRNHOME = 25;

  private static final int LAYOUT_FRAGMENTVIDEO = 26;

  private static final int LAYOUT_FRAGMENTWIDGETHOME = 27;

  private static final int LAYOUT_ITEMFOLLOWINGLIST = 28;

  private static final int LAYOUT_ITEMMESSAGELIST = 29;

  private static final int LAYOUT_ITEMPICLIST = 30;

  private static final int LAYOUT_ITEMRECOMMENDITEMLIST = 31;

  private static final int LAYOUT_ITEMRECOMMENDWIDGETLIST = 32;

  private static final int LAYOUT_ITEMSYSTEMMESSAGE = 33;

  private static final int LAYOUT_ITEMUPLOADIMGLIST = 34;

  private static final int LAYOUT_ITEMVIDEOPLAY = 35;

  private static final int LAYOUT_ITEMVIEWMYMENU = 36;

  private static final int LAYOUT_ITEMWIDGETLIST = 37;

  private static final int LAYOUT_LISTITEMMYWIDGETLARGE = 38;

  private static final int LAYOUT_LISTITEMMYWIDGETMIDDLE = 39;

  private static final int LAYOUT_LISTITEMMYWIDGETSMALL = 40;

  private static final int LAYOUT_VIEWMYWIDGETSSHOWMORE = 41;

  /**
   * The highest local number, 42, equals the number of entries put into INTERNAL_LAYOUT_ID_LOOKUP
   * and the number of switch cases in getDataBinder.
   */
  private static final int LAYOUT_VIEWTODOITEM = 42;

  /**
   * Translates R.layout resource ids, which are large and sparse, into the dense local numbers 1
   * to 42 that the switch uses. The initial capacity of 42 matches the entry count, so the array
   * is not resized while the static block fills it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

  static {
    // Each put pairs one layout resource with its local constant. A layout left out here makes
    // getDataBinder return null for it, even if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_set, LAYOUT_ACTIVITYACCOUNTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cancel_account, LAYOUT_ACTIVITYCANCELACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone, LAYOUT_ACTIVITYCHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_user, LAYOUT_ACTIVITYINVITEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_screen, LAYOUT_ACTIVITYLOCKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lock_set, LAYOUT_ACTIVITYLOCKSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_center, LAYOUT_ACTIVITYMSGCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_following, LAYOUT_ACTIVITYMYFOLLOWING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_paper_base, LAYOUT_ACTIVITYMYPAPERBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_widgets, LAYOUT_ACTIVITYMYWIDGETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playlist, LAYOUT_ACTIVITYPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_set, LAYOUT_ACTIVITYPUSHSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ring_manage, LAYOUT_ACTIVITYRINGMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_list, LAYOUT_ACTIVITYSETTINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_center, LAYOUT_ACTIVITYTASKCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fast_login, LAYOUT_DIALOGFASTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_paper_base, LAYOUT_FRAGMENTMYPAPERBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rn_home, LAYOUT_FRAGMENTRNHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_widget_home, LAYOUT_FRAGMENTWIDGETHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_following_list, LAYOUT_ITEMFOLLOWINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message_list, LAYOUT_ITEMMESSAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pic_list, LAYOUT_ITEMPICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_item_list, LAYOUT_ITEMRECOMMENDITEMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recommend_widget_list, LAYOUT_ITEMRECOMMENDWIDGETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_system_message, LAYOUT_ITEMSYSTEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_upload_imglist, LAYOUT_ITEMUPLOADIMGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_play, LAYOUT_ITEMVIDEOPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_my_menu, LAYOUT_ITEMVIEWMYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_widget_list, LAYOUT_ITEMWIDGETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_my_widget_large, LAYOUT_LISTITEMMYWIDGETLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_my_widget_middle, LAYOUT_LISTITEMMYWIDGETMIDDLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_my_widget_small, LAYOUT_LISTITEMMYWIDGETSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_my_widgets_showmore, LAYOUT_VIEWMYWIDGETSSHOWMORE);
    // The static block runs once, when the class is initialised, so the table is complete before
    // any getDataBinder call can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_todo_item, LAYOUT_VIEWTODOITEM);
  }

  /**
   * Single-root path: returns a new binding for the view when layoutId is one of the 42 mapped
   * layouts and the tag matches, and returns null for any other layoutId.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unmapped layoutId, SparseIntArray.get yields its default of 0, which the check below
    // treats as a miss. For example, R.layout.activity_main yields 11 (LAYOUT_ACTIVITYMAIN).
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value of 0 skips the tag check and the switch, so an unmapped layout returns null rather
    // than throwing.
    if(localizedLayoutId > 0) {
      // The tag is read only for mapped layouts; a view inflated for data binding carries a
      // "layout/<name>_0" tag that identifies its layout.
      final Object tag = view.getTag();
      // A mapped layout whose root has no tag fails at once with a RuntimeException, before any
      // binding is built.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 42 has a case, and each case either returns or throws. A
      // number outside that range would fall through to the final return null.
      switch(localizedLayoutId) {
        // Each case follows one pattern: an exact String.equals match on the tag builds that
        // binding, and any other tag raises IllegalArgumentException naming the layout and the tag
        // received.
        case  LAYOUT_ACTIVITYABOUTUS: {
          // The comparison is "layout/activity_about_us_0".equals(tag), with the literal as
          // receiver, so a tag that is not a String just fails the match. Because tag is non-null
          // here, the outcome is an exception, not a null return.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new AboutUsBindingImpl(component, view);
          }
          // A tag that belongs to a different layout also ends here, so a view paired with the
          // wrong layoutId is reported rather than bound with the wrong class.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSET: {
          if ("layout/activity_account_set_0".equals(tag)) {
            return new AccountSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_set is invalid. Received: " + tag);
        }
        // The binding class name does not follow the layout name here: activity_cancel_account
        // maps to AccountCancelBindingImpl. Go by this table, not by the names, when matching
        // layouts to classes.
        case  LAYOUT_ACTIVITYCANCELACCOUNT: {
          if ("layout/activity_cancel_account_0".equals(tag)) {
            return new AccountCancelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cancel_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPHONE: {
          if ("layout/activity_change_phone_0".equals(tag)) {
            return new ChangePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new EditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new FeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEUSER: {
          if ("layout/activity_invite_user_0".equals(tag)) {
            return new ActivityInviteUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_user is invalid. Received: " + tag);
        }
        // activity_lock_screen is bound by LockBindingImpl, and activity_lock_set on the next case
        // by LockSetBindingImpl.
        case  LAYOUT_ACTIVITYLOCKSCREEN: {
          if ("layout/activity_lock_screen_0".equals(tag)) {
            return new LockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCKSET: {
          if ("layout/activity_lock_set_0".equals(tag)) {
            return new LockSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lock_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGCENTER: {
          if ("layout/activity_msg_center_0".equals(tag)) {
            return new MsgCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_center is invalid. Received: " + tag);
        }
        // activity_my_following is bound by MyFollowBindingImpl.
        case  LAYOUT_ACTIVITYMYFOLLOWING: {
          if ("layout/activity_my_following_0".equals(tag)) {
            return new MyFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_following is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYPAPERBASE: {
          if ("layout/activity_my_paper_base_0".equals(tag)) {
            return new ActivityMyPaperBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_paper_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYWIDGETS: {
          if ("layout/activity_my_widgets_0".equals(tag)) {
            return new ActivityMyWidgetsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_widgets is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYLIST: {
          if ("layout/activity_playlist_0".equals(tag)) {
            return new ActivityPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHSET: {
          if ("layout/activity_push_set_0".equals(tag)) {
            return new PushSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRINGMANAGE: {
          if ("layout/activity_ring_manage_0".equals(tag)) {
            return new ActivityRingManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ring_manage is invalid. Received: " + tag);
        }
        // activity_setting_list is bound by SettingBindingImpl.
        case  LAYOUT_ACTIVITYSETTINGLIST: {
          if ("layout/activity_setting_list_0".equals(tag)) {
            return new SettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTASKCENTER: {
          if ("layout/activity_task_center_0".equals(tag)) {
            return new TaskCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_task_center is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFASTLOGIN: {
          if ("layout/dialog_fast_login_0".equals(tag)) {
            return new DialogFastLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fast_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new ImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new MineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPAPERBASE: {
          if ("layout/fragment_my_paper_base_0".equals(tag)) {
            return new FragmentMyPaperBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_paper_base is invalid. Received: " + tag);
        }
        // fragment_rn_home is bound by HomeBindingImpl, and fragment_video on the next case by
        // VideoListBindingImpl.
        case  LAYOUT_FRAGMENTRNHOME: {
          if ("layout/fragment_rn_home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rn_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new VideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWIDGETHOME: {
          if ("layout/fragment_widget_home_0".equals(tag)) {
            return new WidgetHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_widget_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOLLOWINGLIST: {
          if ("layout/item_following_list_0".equals(tag)) {
            return new ItemFollowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_following_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMESSAGELIST: {
          if ("layout/item_message_list_0".equals(tag)) {
            return new ItemMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_message_list is invalid. Received: " + tag);
        }
        // item_pic_list is bound by GridPicBindingImpl.
        case  LAYOUT_ITEMPICLIST: {
          if ("layout/item_pic_list_0".equals(tag)) {
            return new GridPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pic_list is invalid. Received: " + tag);
        }
        // The two recommend layouts cross over in name: item_recommend_item_list maps to
        // WidgetRecommendItemBindingImpl, and item_recommend_widget_list on the next case maps to
        // WidgetRecommendBindingImpl.
        case  LAYOUT_ITEMRECOMMENDITEMLIST: {
          if ("layout/item_recommend_item_list_0".equals(tag)) {
            return new WidgetRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_item_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDWIDGETLIST: {
          if ("layout/item_recommend_widget_list_0".equals(tag)) {
            return new WidgetRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_widget_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSYSTEMMESSAGE: {
          if ("layout/item_system_message_0".equals(tag)) {
            return new ItemSystemMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_system_message is invalid. Received: " + tag);
        }
        // item_upload_imglist is bound by ItemImgBindingImpl.
        case  LAYOUT_ITEMUPLOADIMGLIST: {
          if ("layout/item_upload_imglist_0".equals(tag)) {
            return new ItemImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_upload_imglist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOPLAY: {
          if ("layout/item_video_play_0".equals(tag)) {
            return new VideoPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWMYMENU: {
          if ("layout/item_view_my_menu_0".equals(tag)) {
            return new MyMenuViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_my_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWIDGETLIST: {
          if ("layout/item_widget_list_0".equals(tag)) {
            return new WidgetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_widget_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMYWIDGETLARGE: {
          if ("layout/list_item_my_widget_large_0".equals(tag)) {
            return new ListItemMyWidgetLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_widget_large is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMYWIDGETMIDDLE: {
          if ("layout/list_item_my_widget_middle_0".equals(tag)) {
            return new ListItemMyWidgetMiddleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_widget_middle is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMYWIDGETSMALL: {
          if ("layout/list_item_my_widget_small_0".equals(tag)) {
            return new ListItemMyWidgetSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_widget_small is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWMYWIDGETSSHOWMORE: {
          if ("layout/view_my_widgets_showmore_0".equals(tag)) {
            return new ViewMyWidgetsShowmoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_my_widgets_showmore is invalid. Received: " + tag);
        }
        // Last case, local number 42; a new layout's case would take 43 and need a matching lookup
        // entry and tag entry.
        case  LAYOUT_VIEWTODOITEM: {
          if ("layout/view_todo_item_0".equals(tag)) {
            return new TodoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_todo_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when localizedLayoutId is 0, meaning the layout is not mapped by this class.
    return null;
  }

  /**
   * Multi-root path, taking an array of root views. None of the 42 mapped layouts is built here:
   * every call returns null, unless the no-tag exception is thrown first.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] below in
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-local lookup as the single-view overload, with 0 again meaning
    // unmapped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers receive null for both mapped and
    // unmapped layouts through this overload.
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/activity_main_0" to its R.layout id, using
   * InnerLayoutIdLookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, so the nested lookup class is not initialised
    // for a null call.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup triggers its static initialiser, so the map is built
    // on first use, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag yields a null Integer, which becomes 0; a known tag is unboxed. 0 is
    // therefore the "not found" result for both null and unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name for a BR index, for example 15 gives "viewModel" and 0 gives "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so an index outside 0 to 16 gives null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one fresh mapper instance from each of eight other
   * packages, so the runtime can also reach layouts and BR ids defined outside this package.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 matches the eight add calls below, so the list is not resized.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The order of the adds sets the order of the returned list; nothing in this method removes
    // duplicates or checks for null.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.jiguang.sdk.DataBinderMapperImpl());
    result.add(new com.alibaba.sdk.android.oss_android_sdk.DataBinderMapperImpl());
    result.add(new com.common.baselib.DataBinderMapperImpl());
    result.add(new com.common.x5webview.DataBinderMapperImpl());
    result.add(new com.dalriria.network.DataBinderMapperImpl());
    result.add(new com.wx.wheelview.DataBinderMapperImpl());
    result.add(new com.zh.swipebacklib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR index to name table in a nested class, so the table is built only the first time
   * convertBrIdToString reads it.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 17 matches the indices 0 to 16 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(17);

    static {
      // Index 0 is "_all". The remaining indices run from 1 to 16 in the alphabetical order of the
      // property names, with no gaps.
      sKeys.put(0, "_all");
      sKeys.put(1, "allSelect");
      sKeys.put(2, "deleteMode");
      sKeys.put(3, "imgBean");
      sKeys.put(4, "imgUrl");
      sKeys.put(5, "mBean");
      sKeys.put(6, "msgBean");
      sKeys.put(7, "myInfo");
      sKeys.put(8, "paperType");
      sKeys.put(9, "playBean");
      sKeys.put(10, "selectCount");
      sKeys.put(11, "unreadCount");
      sKeys.put(12, "userBean");
      sKeys.put(13, "userinfo");
      sKeys.put(14, "videoBean");
      sKeys.put(15, "viewModel");
      // The last index is 16; a lookup for 17 or above returns null through convertBrIdToString.
      sKeys.put(16, "viewType");
    }
  }

  /**
   * Holds the tag-to-layout map in a nested class, so getLayoutId initialises it only on its first
   * non-null call.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 42 matches the 42 tags put below and the 42 entries in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

    static {
      // Each key is the exact tag string that getDataBinder checks in the switch case for the same
      // layout. Keeping the two identical makes getLayoutId and getDataBinder agree on which
      // layout a tag names.
      sKeys.put("layout/activity_about_us_0", R.layout.activity_about_us);
      sKeys.put("layout/activity_account_set_0", R.layout.activity_account_set);
      sKeys.put("layout/activity_cancel_account_0", R.layout.activity_cancel_account);
      sKeys.put("layout/activity_change_phone_0", R.layout.activity_change_phone);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_invite_user_0", R.layout.activity_invite_user);
      sKeys.put("layout/activity_lock_screen_0", R.layout.activity_lock_screen);
      sKeys.put("layout/activity_lock_set_0", R.layout.activity_lock_set);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_msg_center_0", R.layout.activity_msg_center);
      sKeys.put("layout/activity_my_following_0", R.layout.activity_my_following);
      sKeys.put("layout/activity_my_paper_base_0", R.layout.activity_my_paper_base);
      sKeys.put("layout/activity_my_widgets_0", R.layout.activity_my_widgets);
      sKeys.put("layout/activity_playlist_0", R.layout.activity_playlist);
      sKeys.put("layout/activity_push_set_0", R.layout.activity_push_set);
      sKeys.put("layout/activity_ring_manage_0", R.layout.activity_ring_manage);
      sKeys.put("layout/activity_setting_list_0", R.layout.activity_setting_list);
      sKeys.put("layout/activity_task_center_0", R.layout.activity_task_center);
      sKeys.put("layout/dialog_fast_login_0", R.layout.dialog_fast_login);
      sKeys.put("layout/fragment_image_0", R.layout.fragment_image);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_my_paper_base_0", R.layout.fragment_my_paper_base);
      sKeys.put("layout/fragment_rn_home_0", R.layout.fragment_rn_home);
      sKeys.put("layout/fragment_video_0", R.layout.fragment_video);
      sKeys.put("layout/fragment_widget_home_0", R.layout.fragment_widget_home);
      sKeys.put("layout/item_following_list_0", R.layout.item_following_list);
      sKeys.put("layout/item_message_list_0", R.layout.item_message_list);
      sKeys.put("layout/item_pic_list_0", R.layout.item_pic_list);
      sKeys.put("layout/item_recommend_item_list_0", R.layout.item_recommend_item_list);
      sKeys.put("layout/item_recommend_widget_list_0", R.layout.item_recommend_widget_list);
      sKeys.put("layout/item_system_message_0", R.layout.item_system_message);
      sKeys.put("layout/item_upload_imglist_0", R.layout.item_upload_imglist);
      sKeys.put("layout/item_video_play_0", R.layout.item_video_play);
      sKeys.put("layout/item_view_my_menu_0", R.layout.item_view_my_menu);
      sKeys.put("layout/item_widget_list_0", R.layout.item_widget_list);
      sKeys.put("layout/list_item_my_widget_large_0", R.layout.list_item_my_widget_large);
      sKeys.put("layout/list_item_my_widget_middle_0", R.layout.list_item_my_widget_middle);
      sKeys.put("layout/list_item_my_widget_small_0", R.layout.list_item_my_widget_small);
      sKeys.put("layout/view_my_widgets_showmore_0", R.layout.view_my_widgets_showmore);
      // Ends with view_todo_item, the same layout as local number 42, so this map and
      // INTERNAL_LAYOUT_ID_LOOKUP cover the same set of layouts.
      sKeys.put("layout/view_todo_item_0", R.layout.view_todo_item);
    }
  }
}
