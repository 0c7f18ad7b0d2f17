/*
 * Connects layout resources to their binding classes for the Android data binding library, and
 * lets lookups run in both directions. getDataBinder takes an app layout resource id and turns it
 * into a small local case number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the root
 * view's tag equals the expected "layout/<name>_0" string and builds the matching binding class.
 * getLayoutId does the reverse, turning a tag string into a resource id through
 * InnerLayoutIdLookup, and convertBrIdToString turns a BR id into its variable name. All tables
 * are static, filled once when their class initialises, and only read after that.
 */
package com.torvilor.readycloud;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.torvilor.readycloud.databinding.ActivityBrowseBindingImpl;
import com.torvilor.readycloud.databinding.ActivityCreateWebLinkBindingImpl;
import com.torvilor.readycloud.databinding.ActivityImagePagerBindingImpl;
import com.torvilor.readycloud.databinding.ActivityLoginBindingImpl;
import com.torvilor.readycloud.databinding.ActivitySelectBackupFolderBindingImpl;
import com.torvilor.readycloud.databinding.DialogBackupContentBindingImpl;
import com.torvilor.readycloud.databinding.DialogCreateFolderBindingImpl;
import com.torvilor.readycloud.databinding.DialogProgressBindingImpl;
import com.torvilor.readycloud.databinding.FragmentCreateAccountBindingImpl;
import com.torvilor.readycloud.databinding.FragmentExistingLoginBindingImpl;
import com.torvilor.readycloud.databinding.FragmentFileDownloadBindingImpl;
import com.torvilor.readycloud.databinding.FragmentMainLoginBindingImpl;
import com.torvilor.readycloud.databinding.FragmentMediaBackupBindingImpl;
import com.torvilor.readycloud.databinding.FragmentRefreshingListBindingImpl;
import com.torvilor.readycloud.databinding.ImagePagerBindingImpl;
import com.torvilor.readycloud.databinding.ListitemBackupedMediaRowBindingImpl;
import com.torvilor.readycloud.databinding.ListitemDeviceBindingImpl;
import com.torvilor.readycloud.databinding.ListitemFileBindingImpl;
import com.torvilor.readycloud.databinding.ListitemFolderBindingImpl;
import com.torvilor.readycloud.databinding.ListitemMediaGroupBindingImpl;
import com.torvilor.readycloud.databinding.ListitemShareBindingImpl;
import com.torvilor.readycloud.databinding.NavigationHeaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 and not 0. SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean "layout not handled here", and the check localizedLayoutId > 0 depends on no
   * real layout using it.
   */
  private static final int LAYOUT_ACTIVITYBROWSE = 1;
  private static final int LAYOUT_ACTIVITYCREATEWEBLINK = 2;
  private static final int LAYOUT_ACTIVITYIMAGEPAGER = 3;
  private static final int LAYOUT_ACTIVITYLOGIN = 4;
  private static final int LAYOUT_ACTIVITYSELECTBACKUPFOLDER = 5;
  private static final int LAYOUT_DIALOGBACKUPCONTENT = 6;
  private static final int LAYOUT_DIALOGCREATEFOLDER = 7;
  private static final int LAYOUT_DIALOGPROGRESS = 8;
  private static final int LAYOUT_FRAGMENTCREATEACCOUNT = 9;
  private static final int LAYOUT_FRAGMENTEXISTINGLOGIN = 10;
  private static final int LAYOUT_FRAGMENTFILEDOWNLOAD = 11;
  private static final int LAYOUT_FRAGMENTMAINLOGIN = 12;
  private static final int LAYOUT_FRAGMENTMEDIABACKUP = 13;
  private static final int LAYOUT_FRAGMENTREFRESHINGLIST = 14;
  private static final int LAYOUT_IMAGEPAGER = 15;
  private static final int LAYOUT_LISTITEMBACKUPEDMEDIAROW = 16;
  private static final int LAYOUT_LISTITEMDEVICE = 17;
  private static final int LAYOUT_LISTITEMFILE = 18;
  private static final int LAYOUT_LISTITEMFOLDER = 19;
  private static final int LAYOUT_LISTITEMMEDIAGROUP = 20;
  private static final int LAYOUT_LISTITEMSHARE = 21;
  private static final int LAYOUT_NAVIGATIONHEADER = 22;
  /**
   * Keys are R.layout resource ids and values are the local constants above. The capacity of 22
   * matches the 22 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);
  static {
    // Adding a layout needs four matching edits: a constant, an entry here, a switch case in
    // getDataBinder, and a tag entry in InnerLayoutIdLookup. If the entry here is missing,
    // getDataBinder silently returns null for that layout. If the case is missing, the switch
    // falls through and also returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.activity_browse, LAYOUT_ACTIVITYBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.activity_create_web_link, LAYOUT_ACTIVITYCREATEWEBLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.activity_image_pager, LAYOUT_ACTIVITYIMAGEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.activity_select_backup_folder, LAYOUT_ACTIVITYSELECTBACKUPFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.dialog_backup_content, LAYOUT_DIALOGBACKUPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.dialog_create_folder, LAYOUT_DIALOGCREATEFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.dialog_progress, LAYOUT_DIALOGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.fragment_create_account, LAYOUT_FRAGMENTCREATEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.fragment_existing_login, LAYOUT_FRAGMENTEXISTINGLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.fragment_file_download, LAYOUT_FRAGMENTFILEDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.fragment_main_login, LAYOUT_FRAGMENTMAINLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.fragment_media_backup, LAYOUT_FRAGMENTMEDIABACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.fragment_refreshing_list, LAYOUT_FRAGMENTREFRESHINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.image_pager, LAYOUT_IMAGEPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.listitem_backuped_media_row, LAYOUT_LISTITEMBACKUPEDMEDIAROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.listitem_device, LAYOUT_LISTITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.listitem_file, LAYOUT_LISTITEMFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.listitem_folder, LAYOUT_LISTITEMFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.listitem_media_group, LAYOUT_LISTITEMMEDIAGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.listitem_share, LAYOUT_LISTITEMSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.torvilor.readycloud.R.layout.navigation_header, LAYOUT_NAVIGATIONHEADER);
  }
  /**
   * Single-root lookup. For example, a view tagged "layout/activity_browse_0" passed with
   * R.layout.activity_browse maps to 1 (LAYOUT_ACTIVITYBROWSE), passes the tag check and yields a
   * new ActivityBrowseBindingImpl. The same view passed with R.layout.listitem_file maps to 18
   * instead, fails that case's tag check and throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table gives 0. That skips the whole block, including the tag check,
    // so foreign layouts return null rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here. A known layout whose
      // root has no tag throws RuntimeException before any case is chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBROWSE: {
          // equals is called on the string literal, so a tag of any type can be compared without a
          // cast. A non-String tag, or a string that differs in any character or suffix, fails and
          // reaches the throw below.
          if ("layout/activity_browse_0".equals(tag)) {
            return new ActivityBrowseBindingImpl(component, view);
          }
          // The message names the expected layout and includes the received tag, so a mismatch
          // between the layout id and the inflated view can be traced.
          throw new IllegalArgumentException("The tag for activity_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEWEBLINK: {
          if ("layout/activity_create_web_link_0".equals(tag)) {
            return new ActivityCreateWebLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_web_link is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEPAGER: {
          if ("layout/activity_image_pager_0".equals(tag)) {
            return new ActivityImagePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBACKUPFOLDER: {
          if ("layout/activity_select_backup_folder_0".equals(tag)) {
            return new ActivitySelectBackupFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_backup_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBACKUPCONTENT: {
          if ("layout/dialog_backup_content_0".equals(tag)) {
            return new DialogBackupContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_backup_content is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCREATEFOLDER: {
          if ("layout/dialog_create_folder_0".equals(tag)) {
            return new DialogCreateFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_create_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESS: {
          if ("layout/dialog_progress_0".equals(tag)) {
            return new DialogProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATEACCOUNT: {
          if ("layout/fragment_create_account_0".equals(tag)) {
            return new FragmentCreateAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_create_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXISTINGLOGIN: {
          if ("layout/fragment_existing_login_0".equals(tag)) {
            return new FragmentExistingLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_existing_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEDOWNLOAD: {
          if ("layout/fragment_file_download_0".equals(tag)) {
            return new FragmentFileDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINLOGIN: {
          if ("layout/fragment_main_login_0".equals(tag)) {
            return new FragmentMainLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEDIABACKUP: {
          if ("layout/fragment_media_backup_0".equals(tag)) {
            return new FragmentMediaBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_media_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFRESHINGLIST: {
          if ("layout/fragment_refreshing_list_0".equals(tag)) {
            return new FragmentRefreshingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refreshing_list is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPAGER: {
          if ("layout/image_pager_0".equals(tag)) {
            return new ImagePagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBACKUPEDMEDIAROW: {
          if ("layout/listitem_backuped_media_row_0".equals(tag)) {
            return new ListitemBackupedMediaRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_backuped_media_row is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICE: {
          if ("layout/listitem_device_0".equals(tag)) {
            return new ListitemDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFILE: {
          if ("layout/listitem_file_0".equals(tag)) {
            return new ListitemFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_file is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFOLDER: {
          if ("layout/listitem_folder_0".equals(tag)) {
            return new ListitemFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMEDIAGROUP: {
          if ("layout/listitem_media_group_0".equals(tag)) {
            return new ListitemMediaGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_media_group is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHARE: {
          if ("layout/listitem_share_0".equals(tag)) {
            return new ListitemShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listitem_share is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONHEADER: {
          if ("layout/navigation_header_0".equals(tag)) {
            return new NavigationHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_header is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // either returns or throws.
    return null;
  }

  /**
   * Multi-root lookup. A null or empty array returns null at once. A known layout still has its
   * first view's tag checked, and throws RuntimeException if that tag is null. Because the switch
   * below has no cases, every path that passes the tag check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. Tags on the remaining views are neither read nor validated
      // here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder. For example, "layout/listitem_file_0" returns
   * R.layout.listitem_file. A null tag, or any string not in InnerLayoutIdLookup such as
   * "layout/listitem_file_1", returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is queried. HashMap would accept a null key, but no
    // entry exists for it.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary tests for null before unboxing. Returning tmpVal directly would throw
    // NullPointerException for unknown tags instead of giving 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name of a BR id. For example, 2 returns "share" and 0 returns "_all". An id with
   * no entry returns null, because SparseArray.get gives null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the base-adapters mapper of the data binding library. A new
   * list and a new mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class. Java initialises it only on first access to sKeys, so this table is
   * built when convertBrIdToString is first called and not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Entries must match the BR constants exactly: _all 0, file 1, share 2, device 3. A BR id
     * added without an entry here makes convertBrIdToString return null for it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "file");
      sKeys.put(2, "share");
      sKeys.put(3, "device");
    }
  }

  /**
   * A second lazy holder, initialised on the first getLayoutId call. Each key must be
   * character-for-character identical to the literal tested in the matching getDataBinder case. A
   * tag that getDataBinder accepts but getLayoutId cannot resolve would map to 0.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 22 entries, one per layout in INTERNAL_LAYOUT_ID_LOOKUP, keyed by the "_0" tag of each
     * layout's root view.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Each value is the same R.layout id that the static block of the outer class maps to a
      // local case number. Chaining getLayoutId into getDataBinder therefore lands on the case
      // that checks this same tag.
      sKeys.put("layout/activity_browse_0", com.torvilor.readycloud.R.layout.activity_browse);
      sKeys.put("layout/activity_create_web_link_0", com.torvilor.readycloud.R.layout.activity_create_web_link);
      sKeys.put("layout/activity_image_pager_0", com.torvilor.readycloud.R.layout.activity_image_pager);
      sKeys.put("layout/activity_login_0", com.torvilor.readycloud.R.layout.activity_login);
      sKeys.put("layout/activity_select_backup_folder_0", com.torvilor.readycloud.R.layout.activity_select_backup_folder);
      sKeys.put("layout/dialog_backup_content_0", com.torvilor.readycloud.R.layout.dialog_backup_content);
      sKeys.put("layout/dialog_create_folder_0", com.torvilor.readycloud.R.layout.dialog_create_folder);
      sKeys.put("layout/dialog_progress_0", com.torvilor.readycloud.R.layout.dialog_progress);
      sKeys.put("layout/fragment_create_account_0", com.torvilor.readycloud.R.layout.fragment_create_account);
      sKeys.put("layout/fragment_existing_login_0", com.torvilor.readycloud.R.layout.fragment_existing_login);
      sKeys.put("layout/fragment_file_download_0", com.torvilor.readycloud.R.layout.fragment_file_download);
      sKeys.put("layout/fragment_main_login_0", com.torvilor.readycloud.R.layout.fragment_main_login);
      sKeys.put("layout/fragment_media_backup_0", com.torvilor.readycloud.R.layout.fragment_media_backup);
      sKeys.put("layout/fragment_refreshing_list_0", com.torvilor.readycloud.R.layout.fragment_refreshing_list);
      sKeys.put("layout/image_pager_0", com.torvilor.readycloud.R.layout.image_pager);
      sKeys.put("layout/listitem_backuped_media_row_0", com.torvilor.readycloud.R.layout.listitem_backuped_media_row);
      sKeys.put("layout/listitem_device_0", com.torvilor.readycloud.R.layout.listitem_device);
      sKeys.put("layout/listitem_file_0", com.torvilor.readycloud.R.layout.listitem_file);
      sKeys.put("layout/listitem_folder_0", com.torvilor.readycloud.R.layout.listitem_folder);
      sKeys.put("layout/listitem_media_group_0", com.torvilor.readycloud.R.layout.listitem_media_group);
      sKeys.put("layout/listitem_share_0", com.torvilor.readycloud.R.layout.listitem_share);
      sKeys.put("layout/navigation_header_0", com.torvilor.readycloud.R.layout.navigation_header);
    }
  }
}
