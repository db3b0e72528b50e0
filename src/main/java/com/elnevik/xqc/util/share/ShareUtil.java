/*
 * Static helpers that open the bundled one-key share UI. oneKeyShare fills in fixed promotional
 * title, text and links and attaches the launcher icon, which saveBitmapToFile first writes as a
 * PNG to a fixed external-storage path. showShare builds a sample share with placeholder content,
 * the classic theme in dialog mode, an optional target platform and an extra grid entry. Each
 * method configures a fresh OnekeyShare and calls show last, so every setter must run before show.
 */
package com.elnevik.xqc.util.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.elnevik.xqc.R;
import com.elnevik.xqc.onekeyshare.OnekeyShare;
import com.elnevik.xqc.onekeyshare.OnekeyShareTheme;
import com.elnevik.xqc.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareUtil {

    public static void oneKeyShare(Activity context, String strimgPath){

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("新能源 车电网\n绿动力 象前充");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.share-site.example/btn.html");
        // text是分享文本
        oks.setText("充电、买桩、建站、购车来车电网\n风雨无阻，只为陪伴您，服务您，在这里......");

        // The icon file must exist before setImagePath points at it and show runs; a write failure
        // is only logged, so the share still opens with the path set.
        saveBitmapToFile(context);
        oks.setImagePath("/sdcard/xqc_icon.png");//确保SDcard下面存在此张图片


        // url是分享内容的链接
        oks.setUrl("http://www.share-site.example/btn.html");
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.share-site.example/btn.html");

        // 启动分享GUI
        oks.show(context);
    }

    public static void showShare(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        // Passes the inverse of showContentEdit, so true here gives a non-silent share.
        oks.setSilent(!showContentEdit);
        // A null platform leaves the platform unset.
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("ShareSDK--Title");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://mob.com");
        // text是分享文本
        oks.setText("ShareSDK--文本");
        // url是分享内容的链接
        oks.setUrl("http://www.mob.com");
        // comment是我对这条分享的评论
        oks.setComment("分享");
        // site是分享此内容的网站名称
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://mob.com");
        oks.setVenueName("ShareSDK");
        oks.setVenueDescription("This is a beautiful place!");

        // 在九宫格设置自定义的图标
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        String label = "ShareSDK";
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);



        // 启动分享GUI
        oks.show(context);
    }

    /**
     * Writes the launcher icon to the same fixed path that oneKeyShare hands to the share. An
     * existing file is reused untouched, so a changed icon is not written again until that file is
     * deleted.
     */
    private static void saveBitmapToFile(Context context){
        File file=null;
     		String filePath = "/sdcard/xqc_icon.png";
        try {
            file = new File(filePath);
            if (file.exists()){
                return;
            }
        }catch (Exception e){}

        Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        BufferedOutputStream bos = null;
        try {
            file = new File(filePath);
            // Cutting at the last separator gives the parent directory, here /sdcard, which is
            // created if absent.
            String pathName = filePath.substring(0, filePath.lastIndexOf(File.separator));
            File path = new File(pathName);
            if(!path.exists()){
                path.mkdirs();
            }
            try {
                file.createNewFile();
                bos = new BufferedOutputStream(new FileOutputStream(file));
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
            }
        }finally{
            // The stream is closed even if writing failed; bos stays null when the file could not
            // be opened, and then nothing is closed.
            try {
                if (bos !=null) bos.close();
            } catch (IOException e) {
                LogUtil.e(e.getMessage());
            }
        }
    }
}
