package app.databinding;

import com.mivi.video_status.R;

/**
 * The view ids that the screens look up, under the name the Kotlin and Java callers use.
 */
public final class ViewIds {

    public static final int banner_Image = R.id.banner_Image;

    public static final int bottom_sheet_layout = R.id.bottom_sheet_layout;

    public static final int bottom_sheet_list = R.id.bottom_sheet_list;

    public static final int buffer_view = R.id.buffer_view;

    public static final int container = R.id.container;

    public static final int dashboard_bottom_menu_text = R.id.dashboard_bottom_menu_text;

    public static final int dashboard_viewPager = R.id.dashboard_viewPager;

    public static final int download_click = R.id.download_click;

    public static final int download_progress = R.id.download_progress;

    public static final int galary_download_progress = R.id.galary_download_progress;

    public static final int image_cat = R.id.image_cat;

    public static final int lottie_animation_layout = R.id.lottie_animation_layout;

    public static final int lottie_animations_search = R.id.lottie_animations_search;

    public static final int network_not_available_layout = R.id.network_not_available_layout;

    public static final int no_network_retry_button = R.id.no_network_retry_button;

    public static final int no_network_show_description = R.id.no_network_show_description;

    public static final int no_network_show_title = R.id.no_network_show_title;

    public static final int pause_video = R.id.pause_video;

    public static final int play_video = R.id.play_video;

    public static final int play_view = R.id.play_view;

    public static final int playerView = R.id.playerView;

    public static final int search = R.id.search;

    public static final int search_progressBar = R.id.search_progressBar;

    public static final int search_result_refresh = R.id.search_result_refresh;

    public static final int share = R.id.share;

    public static final int share_layouts = R.id.share_layouts;

    public static final int share_progress = R.id.share_progress;

    public static final int show_categories = R.id.show_categories;

    public static final int swipe_loading = R.id.swipe_loading;

    public static final int under_line = R.id.under_line;

    public static final int video_imageView = R.id.video_imageView;

    public static final int video_search_list = R.id.video_search_list;

    public static final int whatsApp = R.id.whatsApp;
}
