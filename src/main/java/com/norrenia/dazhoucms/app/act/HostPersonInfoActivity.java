package com.norrenia.dazhoucms.app.act;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A host's page (navigation target: opened with the host id under "HostPersonInfoActivity_host_id").
 */
public class HostPersonInfoActivity extends AppCompatActivity {
}
