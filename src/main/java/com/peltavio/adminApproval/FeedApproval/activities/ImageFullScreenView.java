package com.peltavio.adminApproval.FeedApproval.activities;

import com.peltavio.feedPost.ImageZoomActivity;

/**
 * Shows the picture at "imageUrl" full screen, as the zoom screen does.
 */
public class ImageFullScreenView extends ImageZoomActivity {
}
