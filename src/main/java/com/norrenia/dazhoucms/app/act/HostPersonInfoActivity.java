/*
 * Reads a host id from the intent, asks HostPersonListHelper for that host and, when the answer
 * arrives, shows its name and logo.
 */
package com.norrenia.dazhoucms.app.act;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.core.utils.Util;
import com.norrenia.dazhoucms.app.R;
import com.norrenia.dazhoucms.app.business.HostPersonListHelper;
import com.norrenia.dazhoucms.app.model.HostInfo;

/**
 * A host's page (navigation target: opened with the host id under "HostPersonInfoActivity_host_id"):
 * the host's picture and name.
 */
public class HostPersonInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_person_info);
        ImageView imageView = findViewById(R.id.host_info_image);
        TextView nameView = findViewById(R.id.host_info_name);
        // A missing extra gives 0, which is still requested.
        long hostId = getIntent().getLongExtra("HostPersonInfoActivity_host_id", 0);
        new HostPersonListHelper(this).getHost(hostId, new DataRequest.DataCallback<HostInfo>() {
            @Override
            public void onSuccess(boolean isAppend, HostInfo data) {
                nameView.setText(data.getHostName());
                // No placeholder while loading; the default image replaces a logo that fails to
                // load.
                Util.LoadImageErrorUrl(imageView, data.getHostLogo(), null, R.drawable.glide_default_image);
            }

            @Override
            public void onFail(ApiException e) {
                // On failure the stack trace is printed and the views keep their layout contents.
                e.printStackTrace();
            }
        });
    }
}
