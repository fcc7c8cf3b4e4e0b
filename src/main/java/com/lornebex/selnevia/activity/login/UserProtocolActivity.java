/*
 * Shows a PDF from the app's assets, whose file name newInstance passes in the intent under the
 * "DATA" key, and closes when the back arrow is tapped.
 */
package com.lornebex.selnevia.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.selnevia.frame.tool.StatusBarTool;
import com.lornebex.selnevia.R;

/**
 * Description : 协议页面
 */
public class UserProtocolActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Asset file name that callers can pass to newInstance.
     */
    public static final String PRIVACY_PROTOCOL = "privacyProtocol.pdf";

    public static void newInstance(Activity activity,String assetName){
        Intent intent = new Intent(activity,UserProtocolActivity.class);
        intent.putExtra("DATA",assetName);
        activity.startActivity(intent);
    }
    private PDFView pdfView;

    private String mAssetName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol);
        mAssetName = getIntent().getStringExtra("DATA");
        initView();
        // Runs after initView because loadPDFData needs pdfView, which initView looks up.
        loadPDFData();
    }

    private void loadPDFData() {
        // A missing or empty asset name leaves the viewer blank instead of attempting a load.
        if (TextUtils.isEmpty(mAssetName)){
            return;
        }
        pdfView.fromAsset(mAssetName).load();
    }

    private void initView() {
        StatusBarTool.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorTheme));
        StatusBarTool.setStatusBarMode(this,true);
        TextView tvTitle = findViewById(R.id.tv_title);
        // The shared title bar's text is hidden; only its back arrow is used.
        tvTitle.setVisibility(View.GONE);
        pdfView = findViewById(R.id.pdf_view);
        findViewById(R.id.iv_title_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_title_back) {
            //点击返回按钮
            finish();
        }
    }
}
