/*
 * Screen where a user records a vehicle's plate, brand and model, and can also request
 * authentication with a licence photo, a 17-character identification code and an engine number. On
 * start it loads the saved data with a GET on /api/me/vehicle/auth. That reply decides whether
 * later submits use PUT or POST, fills the views, and locks the checkbox once an authentication
 * status exists. Plate region, brand and model are chosen from lists in two right-side drawers,
 * and each choice is written into authDataBean. A new photo is compressed and uploaded before the
 * form is sent, and after each successful submit the data is reloaded.
 */
package com.elnevik.xqc.main.tabMine._carAuth.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.elnevik.xqc.R;
import com.elnevik.xqc.base.BaseAc;
import com.elnevik.xqc.base.ResBaseBean;
import com.elnevik.xqc.base.ResUtilDescBean;
import com.elnevik.xqc.main.tabMine._carAuth.adapter.CarAuthProvinceAdapter;
import com.elnevik.xqc.main.tabMine._carAuth.adapter.CarBrandAdapter;
import com.elnevik.xqc.main.tabMine._carAuth.adapter.CarModelAdapter;
import com.elnevik.xqc.main.tabMine._carAuth.bean.ResCarAuthBean;
import com.elnevik.xqc.main.tabMine._carAuth.view_holder.DialogForSelectImg;
import com.elnevik.xqc.main.tabMine._carAuth.view_holder.ViewCarAuthData;
import com.elnevik.xqc.util.http.HttpReq;
import com.elnevik.xqc.util.http.HttpReqCallBack;
import com.elnevik.xqc.util.thirdCore.ali.OnUploadListener;
import com.elnevik.xqc.util.thirdCore.ali.OssMananger;
import com.elnevik.xqc.util.thirdCore.andPermission.PermissionUtil;
import com.elnevik.xqc.util.LogUtil;
import com.elnevik.xqc.util.toolsMethod.PictureUtils;
import com.elnevik.xqc.util.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**<pre>
 *     desc  : 车辆认证
 * </pre>
 */
@EActivity(R.layout.ac_car_auth)
public class CarAuthAc extends BaseAc {


    /**
     * HTTP mode for netToAuth, set in netToGetCarAuthInfo from whether the saved record already
     * has a plate; until that reply arrives it keeps the int default.
     */
    private int authMode;
    /**
     * Request code for the camera capture started in startTake; onActivityResult then reads the
     * photo from mPublicPhotoPath.
     */
    private static final int REQ_GALLERY = 333;
    /**
     * Absolute path of the file the camera writes to, kept in a field because onActivityResult
     * reads it after the camera returns.
     */
    private String mPublicPhotoPath;

    /**
     * Values compared with authStatus in setVaues; any value other than STATE_AUTH_NO locks the
     * authentication checkbox.
     */
    public static final int STATE_AUTH_NO = 0;//未认证
    public static final int STATE_AUTHING = 1;//认证中
    public static final int STATE_AUTHED = 2;//认证通过
    public static final int STATE_AUTH_REFUSE = 3;//拒绝

    /**
     * Request code for CarAuthCardEditAc; its reply carries the full plate under the RES_CARD
     * extra.
     */
    public static final int REQ_CAR_NUM = 10001;
    public static final String RES_CARD = "car_card";
    @ViewById
    protected TextView tv_center, tv_car_card_num, tv_car_card_address, tv_auth_desc, tv_car_mode;
    @ViewById
    protected ImageView iv_left, iv_auth_state;
    @ViewById
    protected LinearLayout ll_car_card_num, ll_no_auth, ll_car_mode;
    @ViewById
    protected DrawerLayout dl_right, dl_right_sub;
    @ViewById
    protected Button bt_save;
    @ViewById
    protected CheckBox cb_auth;
    @ViewById
    protected View v_authing, v_authed;
    @ViewById
    protected ViewCarAuthData view_auth_data;
    @ViewById
    protected ListView lv_first, lv_sec;
    /**
     * Province adapter, created once in init and reattached to lv_first each time the region list
     * is opened.
     */
    private CarAuthProvinceAdapter provinceAdapter;
    private CarBrandAdapter carBrandAdapter;
    private CarModelAdapter carModelAdapter;
    /**
     * Each ListView gets its own header and footer view, because a single view cannot be attached
     * to two lists.
     */
    private View noMoreView0, firstLvTopView;
    private View noMoreView1, secLvTopView;
    /**
     * Starts empty so the brand and model handlers can write into its dicts; netToGetCarAuthInfo
     * replaces it with the server's record.
     */
    private ResCarAuthBean authDataBean = new ResCarAuthBean();//车辆认证信息

    @AfterViews
    protected void init() {
        // Two separate footer inflations, one per list, since a view can have only one parent.
        noMoreView0 = LinearLayout.inflate(this, R.layout.view_no_more, null);
        noMoreView1 = LinearLayout.inflate(this, R.layout.view_no_more, null);
        iv_left.setVisibility(View.VISIBLE);
        tv_center.setText("车辆认证");
        cb_auth.setOnCheckedChangeListener(authCheckedChangeListener);
        provinceAdapter = new CarAuthProvinceAdapter(this);
        // The data view only exposes click hooks; the camera and submit logic live in
        // clickToCamare and clickToAuth.
        view_auth_data.setCamareOnclick(clickToCamare);
        view_auth_data.setBtOnclick(clickToAuth);
        // The header sits at adapter position 0 and the footer at count + 1, so every item click
        // handler skips both and uses position - 1.
        firstLvTopView = LayoutInflater.from(this).inflate(R.layout.ac_car_auth_lv_top, null);
        lv_first.addHeaderView(firstLvTopView);
        lv_first.addFooterView(noMoreView0);
        secLvTopView = LayoutInflater.from(this).inflate(R.layout.ac_car_auth_lv_top, null);
        lv_sec.addHeaderView(secLvTopView);
        lv_sec.addFooterView(noMoreView1);
        // Locked closed so the drawers cannot be swiped open; they open only through openFirstLv
        // or the model request.
        dl_right.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dl_right_sub.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // Loads the saved record, which also sets authMode before any submit.
        netToGetCarAuthInfo();
    }

    /**
     * Clicks on ll_no_auth and tv_car_card_num reach the default branch and do nothing.
     */
    @Click({R.id.bt_save, R.id.ll_car_mode, R.id.tv_car_card_address, R.id.iv_left, R.id.ll_no_auth,
            R.id.ll_car_card_num, R.id.tv_car_card_num})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_car_card_num:
                // The region is passed to the plate editor, so it must be chosen first; the edited
                // plate returns through onActivityResult under REQ_CAR_NUM.
                String carCardAddress = tv_car_card_address.getText().toString();
                if (TextUtils.isEmpty(carCardAddress)) {
                    ToastUtil.showToast(this, "请选择车牌地区");
                } else {
                    CarAuthCardEditAc.launchAc(this, carCardAddress, REQ_CAR_NUM);
                }
                break;
            case R.id.tv_car_card_address:
                // lv_first also shows brands, so selectCarAddress must reset its adapter, title
                // and click listener each time.
                openFirstLv();
                selectCarAddress();
                break;
            case R.id.ll_car_mode:
                // Brands are fetched again on every click, and the drawer opens only when the
                // request succeeds.
                netToGetCarBrand();
                break;
            case R.id.bt_save:
                // A plain save checks only the plate; the authentication fields are checked only
                // in clickToAuth.
                if (checkSaveData()) {
                    netToAuth();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Shows either the authentication form or the no-auth panel. resetState hides both first so
     * only one is visible.
     */
    private CompoundButton.OnCheckedChangeListener authCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            resetState();
            if (isChecked) {
                view_auth_data.setVisibility(View.VISIBLE);
            } else {
                ll_no_auth.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Submits the authentication. If a new image path exists, it is compressed, then uploaded, and
     * netToAuth runs only after the upload succeeds; otherwise it submits at once with the stored
     * drivingUrl.
     */
    private View.OnClickListener clickToAuth = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (checkSaveData() && checkAuthData()) {
                if (!TextUtils.isEmpty(imgPath)) {
                    final File file = new File(imgPath);
                    // Images under the ignoreBy threshold of 100 are not compressed, and output
                    // files go to the directory from getPath.
                    Luban.with(CarAuthAc.this)
                            .load(file)                     //传人要压缩的图片
                            .ignoreBy(100)                  //忽略不压缩图片的大小
                            .setTargetDir(getPath())        //设置压缩后文件存储位置
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Returning false skips compression for empty paths and for
                                    // GIF files, whatever the case of the extension.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() { //设置回调
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {  //压缩成功后调用，返回压缩后的图片文件
                                    // The file here is Luban's compressed output, which shadows
                                    // the original file declared above.
                                    OssMananger.build().setOnUploadListener(new OnUploadListener() {
                                        @Override
                                        public void onUploadSucced(String objectKey) {
                                            // The object key from the upload becomes drivingUrl,
                                            // which netToAuth sends.
                                            authDataBean.drivingUrl = objectKey;
                                            netToAuth();
                                        }

                                        @Override
                                        public void onFail() {
                                        }
                                    }).uploadFile(file);
                                }

                                @Override
                                public void onError(Throwable e) { //当压缩过程出现问题时调用
                                }
                            }).launch();    //启动压缩
                } else {
                    netToAuth();
                }
            }
        }

        // mkdirs returns false when the directory already exists; the path is returned either way.
        private String getPath() {
            String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
            File file = new File(path);
            if (file.mkdirs()) {
            }
            return path;
        }
    };

    //上拍照
    private View.OnClickListener clickToCamare = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Camera and storage permissions are requested before the picker dialog appears.
            // Choice 0 takes a photo, 1 opens the album, and any other value does nothing.
            PermissionUtil.requestPermission(CarAuthAc.this, new PermissionUtil.SettingPermissionCallBack() {
                @Override
                public void success() {
                    new DialogForSelectImg(CarAuthAc.this).
                            setSelectCallBack(new DialogForSelectImg.DialogForSelectSecCallBack() {
                                @Override
                                public void selectCallBack(int sexId) {
                                    if (sexId == 0) {
                                        startTake();
                                    } else if (sexId == 1) {
                                        getImageFromAlbum();
                                    }
                                }
                            }).show();
                }
            }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    };

    /**
     * Builds the request body from the views and authDataBean and sends it with the method held in
     * authMode.
     */
    private void netToAuth() {
        Map<String, Object> map = new HashMap<>();
        // Plate is region plus the rest, for example "京" + "A12345" gives "京A12345".
        String carCardStr = tv_car_card_address.getText().toString() + tv_car_card_num.getText().toString();
        map.put("licensePlate", carCardStr);
        // If brandDict is null or its id is not numeric, the exception is printed and the "brand"
        // key is left out; the same holds for "model" below.
        try {
            map.put("brand", Integer.parseInt(authDataBean.brandDict.id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            map.put("model", Integer.parseInt(authDataBean.modelDict.id));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //认证状态默认是无
        map.put("auth", 0);
        if (cb_auth.isChecked()) {
            map.put("auth", 1);
            map.put("drivingUrl", authDataBean.drivingUrl);
            map.put("vin", view_auth_data.getCardNum());
        }
        // The engine number is sent whether or not authentication is requested.
        map.put("engineNo", view_auth_data.getEngineNum());
        // Same path as the GET in netToGetCarAuthInfo; authMode chooses PUT for an existing plate
        // and POST with JSON otherwise.
        HttpReq.build(this).setHttpMode(authMode).setUrl("/api/me/vehicle/auth")
                .setParamMap(map)
                .setHttpReqCallBack(new HttpReqCallBack<Object>(new TypeToken<ResBaseBean<Object>>() {
                }) {
                    @Override
                    public void succeed(Object rspBaseBean) {
                        ToastUtil.showToast(CarAuthAc.this, "提交成功");
                        // Reloads so the status icon and panels match the record just saved.
                        netToGetCarAuthInfo();
                    }
                }).startRequest();
    }

    public static void launchAc(Activity activity) {
        Intent intent = new Intent(activity, CarAuthAc_.class);
        activity.startActivity(intent);

    }

    /**
     * Request code for the album pick in getImageFromAlbum.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 222;
    private Uri uri;
    /**
     * Local path of the chosen or captured photo; clickToAuth compresses and uploads it, and
     * checkAuthData accepts it in place of a stored drivingUrl.
     */
    private String imgPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The album pick returns early. Camera and plate results break to the RESULT_OK step
        // below.
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                if (data != null) {
                    uri = data.getData();
                    // Build.VERSION.SDK is the API level as a string; from 19 up the uri is
                    // resolved with getPath_above19, which overwrites the raw getPath value.
                    if (Integer.valueOf(Build.VERSION.SDK) >= 19) {
                        imgPath = uri.getPath();
                        imgPath = PictureUtils.getPath_above19(CarAuthAc.this, uri);
                    } else {
                        imgPath = PictureUtils.getFilePath_below19(CarAuthAc.this, uri);
                    }
                    LogUtil.i("选择图片的路径===" + imgPath + "\n" + mPublicPhotoPath);
                    view_auth_data.setCamaerImg(imgPath);
                }
                return;
            case REQ_GALLERY:
                break;
            case REQ_CAR_NUM:
                try {
                    // A missing intent, extras or extra throws and is only printed. substring(1)
                    // drops the first character, for example "京A12345" becomes "A12345", since the
                    // region is shown in its own view.
                    String carNum = (String) data.getExtras().get(RES_CARD);
                    //去掉省份简称
                    tv_car_card_num.setText(carNum.substring(1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                return;
        }
        // After a camera capture the intent carries no path, so the photo is read from
        // mPublicPhotoPath set in startTake.
        if (resultCode == RESULT_OK) {
            uri = Uri.parse(mPublicPhotoPath);
            imgPath = uri.getPath();
            view_auth_data.setCamaerImg(imgPath);
            LogUtil.i("拍照后保存的路径===" + imgPath + "\n" + mPublicPhotoPath);
        }


    }

    /**
     * Returns true only when the number has at least two characters and region plus number match
     * the plate pattern; otherwise it shows a toast and returns false.
     */
    private boolean checkSaveData() {
        boolean isSuccess = false;
        String carCardNum = tv_car_card_num.getText().toString();
        if (!TextUtils.isEmpty(carCardNum) && carCardNum.length() > 1) {
            String carCardStr = tv_car_card_address.getText().toString() + tv_car_card_num.getText().toString();
            // One region character (a listed province character or A-Z), one letter, 4 or 5
            // letters or digits, and one final letter, digit or listed suffix character, so 7 or 8
            // characters in all. "京A12345" matches, and "京A1234" fails because only four
            // characters follow the letter.
            String carCardStype = "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-Z0-9]{4,5}[A-Z0-9挂学警港澳]{1}$";
            Pattern pattern = Pattern.compile(carCardStype);
            Matcher matcher = pattern.matcher(carCardStr);
            if (!matcher.matches()) {
                ToastUtil.showToast(this, "车牌格式错误");
            } else {
                isSuccess = true;
            }
        } else {
            ToastUtil.showToast(this, "请设置车牌号");
        }
        return isSuccess;
    }

    /**
     * Checks run in order and stop at the first failure with a toast: photo, identification code
     * present, exactly 17 characters, engine number present.
     */
    private boolean checkAuthData() {
        boolean isSuccess = false;
        // Either a newly chosen image or a drivingUrl already saved on the server is enough.
        if (TextUtils.isEmpty(imgPath) && TextUtils.isEmpty(authDataBean.drivingUrl)) {
            ToastUtil.showToast(this, "请拍摄您的行驶证");
        } else if (TextUtils.isEmpty(view_auth_data.getCardNum())) {
            ToastUtil.showToast(this, "请填写车辆识别代号");
        } else if (view_auth_data.getCardNum().length() != 17) {
            ToastUtil.showToast(this, "车辆识别代号必须为17位");
        } else {
            //发动机号 com.elnevik.xqc.main.tabMine._carAuth.view_holder.ViewCarAuthData
            String engNum = view_auth_data.getEngineNum();
            if (TextUtils.isEmpty(engNum)) {
                ToastUtil.showToast(this, "请填写发动机号");
            } else {
                isSuccess = true;
            }
        }
        return isSuccess;
    }


    //打开
    public void getImageFromAlbum() {//打开相册
        // Any image type may be picked; the result arrives under REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * Does nothing when no activity can handle the capture intent or the image file cannot be
     * created.
     */
    private void startTake() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 确保有相机才能拍照
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建要保存图片的文件 mPublicPhotoPath要用全局变量，拍照才能保存
            File photoFile = null;
            try {
                photoFile = PictureUtils.createPublicImageFile();
                // Stored before the camera starts, because the camera's result intent does not
                // return the file path.
                mPublicPhotoPath = photoFile.getAbsolutePath();
            } catch (IOException ex) {
                // 出现异常
                ex.printStackTrace();
            }
            // 创建成功，继续
            if (photoFile != null) {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这句话
                // The authority is the package name plus ".fileprovider", so a provider with that
                // authority has to be declared for this URI to be built.
                Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Captures arrive under REQ_GALLERY, which onActivityResult handles with the
                // RESULT_OK step.
                startActivityForResult(takePictureIntent, REQ_GALLERY);
            }
        }
    }

    /**
     * ==============================以下是选择车辆地址的区域=======================================
     */

    //选择车辆地址
    private void selectCarAddress() {
        // Both list headers use the same layout, so the title is set each time the list's content
        // changes.
        TextView tvTitle = firstLvTopView.findViewById(R.id.tv_car_auth_lv_top);
        tvTitle.setText("各省车牌简称");
        lv_first.setAdapter(provinceAdapter);
        lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and count + 1 the footer. With 31 provinces, positions
                // 1 to 31 map to items 0 to 30.
                if (position != 0 && position != provinceAdapter.getCount() + 1) {
                    tv_car_card_address.setText((CharSequence) provinceAdapter.getItem(position - 1));
                    closeDl();
                }
            }
        });

    }

    /**
     * The brand list replaces whatever lv_first showed before, including the province list.
     */
    private void netToGetCarBrand() {
        HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl("/api/me/vehicle/brand")
                .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResUtilDescBean>>(new TypeToken<ResBaseBean<ArrayList<ResUtilDescBean>>>() {
                }) {
                    @Override
                    public void succeed(ArrayList<ResUtilDescBean> rspBaseBean) {
                        carBrandAdapter = new CarBrandAdapter(CarAuthAc.this, rspBaseBean);
                        openFirstLv();
                        TextView tvTitle = firstLvTopView.findViewById(R.id.tv_car_auth_lv_top);
                        tvTitle.setText("品牌");
                        lv_first.setAdapter(carBrandAdapter);
                        lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                if (position != 0 && position != carBrandAdapter.getCount() + 1) {
                                    // Clearing and then appending the brand lets the model handler
                                    // append its name after it, so the view reads brand then
                                    // model.
                                    tv_car_mode.setText("");
                                    tv_car_mode.append(((ResUtilDescBean) carBrandAdapter.getItem(position - 1)).desc);
                                    //获得品牌名称、id 并获取车型列表
                                    authDataBean.brandDict.id = ((ResUtilDescBean) carBrandAdapter.getItem(position - 1)).id;
                                    authDataBean.brandDict.desc = ((ResUtilDescBean) carBrandAdapter.getItem(position - 1)).desc;
                                    //置空车型
                                    authDataBean.modelDict = new ResUtilDescBean();
                                    // getData().get(position - 1) is the same item as
                                    // getItem(position - 1) above.
                                    netToGetCarModel(((ResUtilDescBean) carBrandAdapter.getData().get(position - 1)).id);
                                }
                            }
                        });

                    }
                }).startRequest();
    }

    /**
     * A brandId that does not parse as an int is logged and no request is sent, so the model
     * drawer stays closed.
     */
    private void netToGetCarModel(String brandId) {
        int id = 0;
        try {
            id = Integer.parseInt(brandId);
            Map<String, Object> map = new HashMap<>();
            map.put("brandId", id);
            HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl("/api/me/vehicle/model")
                    .setParamMap(map)
                    .setHttpReqCallBack(new HttpReqCallBack<ArrayList<ResUtilDescBean>>(new TypeToken<ResBaseBean<ArrayList<ResUtilDescBean>>>() {
                    }) {
                        @Override
                        public void succeed(ArrayList<ResUtilDescBean> rspBaseBean) {
                            carModelAdapter = new CarModelAdapter(CarAuthAc.this, rspBaseBean);
                            // The model drawer opens on top of the brand drawer; openFirstLv
                            // closes it when the first list is opened again.
                            dl_right_sub.openDrawer(Gravity.RIGHT);

                            TextView tvTitle = secLvTopView.findViewById(R.id.tv_car_auth_lv_top);
                            tvTitle.setText("型号");
                            lv_sec.setAdapter(carModelAdapter);
                            lv_sec.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (position != 0 && position != carModelAdapter.getCount() + 1) {
                                        // The model name is added after the brand text set by the
                                        // brand handler.
                                        tv_car_mode.append(((ResUtilDescBean) carModelAdapter.getItem(position - 1)).desc);
                                        //获得型号名称、id
                                        authDataBean.modelDict.id = ((ResUtilDescBean) carModelAdapter.getItem(position - 1)).id;
                                        authDataBean.modelDict.desc = ((ResUtilDescBean) carModelAdapter.getItem(position - 1)).desc;

                                        // Closes both drawers, since the brand drawer is still
                                        // open under the model drawer.
                                        closeDl();
                                    }
                                }
                            });
                        }
                    }).startRequest();
        } catch (NumberFormatException e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**======================服务======================*/
    private void netToGetCarAuthInfo() {
        // On success authMode is set first, so even a null reply makes the next submit use POST
        // with JSON.
        HttpReq.build(this).setHttpMode(HttpReq.MODE_GET).setUrl("/api/me/vehicle/auth")
                .setHttpReqCallBack(new HttpReqCallBack<ResCarAuthBean>(new TypeToken<ResBaseBean<ResCarAuthBean>>() {
                }) {
                    @Override
                    public void succeed(ResCarAuthBean rspBaseBean) {
                        if (rspBaseBean != null && !TextUtils.isEmpty(rspBaseBean.licensePlate)) {
                            //表明不管认证如何都有车牌 则表明是修改
                            authMode = HttpReq.MODE_PUT;
                        } else {
                            //其他情况均为提交
                            authMode = HttpReq.MODE_POST_JSON;
                        }
                        if (rspBaseBean == null) {
                            return;
                        }
                        //去处空格
                        try {
                            // A null plate throws inside the try and becomes an empty string,
                            // which setVaues then skips.
                            rspBaseBean.licensePlate = rspBaseBean.licensePlate.replaceAll(" ", "");
                        } catch (Exception e) {
                            rspBaseBean.licensePlate = "";
                        }
                        // Replaces the local bean, so later brand and model choices write into the
                        // server's dict objects.
                        authDataBean = rspBaseBean;
                        setVaues(rspBaseBean);
                    }
                }).startRequest();

    }

    private void setVaues(ResCarAuthBean rspBaseBean) {
        // The coupon line appears only when giveMoney is positive.
        if (rspBaseBean.giveMoney > 0) {
            tv_auth_desc.setText("1、认证通过后，赠送" + rspBaseBean.giveMoney + "元优惠券\n\n2、通过认证车型可以快速搜索到适配的车型");
        } else {
            tv_auth_desc.setText("1、通过认证车型可以快速搜索到适配的车型");
        }

        //设置车牌
        if (!TextUtils.isEmpty(rspBaseBean.licensePlate)) {
            // The first character goes to the region view and the rest to the number view, the
            // same split that netToAuth joins back.
            tv_car_card_address.setText(rspBaseBean.licensePlate.substring(0, 1));
            tv_car_card_num.setText(rspBaseBean.licensePlate.substring(1));
        }

        if (!TextUtils.isEmpty(rspBaseBean.brandDict.desc)) {
            tv_car_mode.setText(rspBaseBean.brandDict.desc);
        }
        if (!TextUtils.isEmpty(rspBaseBean.modelDict.desc)) {
            tv_car_mode.append(rspBaseBean.modelDict.desc);
        }

        // setChecked fires the listener only on a change, so checking then unchecking makes sure
        // resetState runs and the no-auth panel shows, even if the box was already unchecked.
        if (rspBaseBean.authStatus == STATE_AUTH_NO) {
            cb_auth.setChecked(true);
            cb_auth.setChecked(false);
        } else if (rspBaseBean.authStatus != STATE_AUTH_NO) {
            // Any status other than STATE_AUTH_NO shows the filled-in form and locks the checkbox
            // so it cannot be turned off.
            cb_auth.setChecked(true);
            cb_auth.setClickable(false);
            cb_auth.setFocusable(false);
            view_auth_data.setVaues(rspBaseBean);
            iv_auth_state.setVisibility(View.VISIBLE);

            // A refused status shows only its icon; it does not turn on v_authing or v_authed.
            switch (rspBaseBean.authStatus) {
                case STATE_AUTHED://已认证
                    v_authed.setVisibility(View.VISIBLE);
                    iv_auth_state.setImageResource(R.mipmap.reviewed_ico);
                    break;
                case STATE_AUTHING://认证中
                    v_authing.setVisibility(View.VISIBLE);
                    iv_auth_state.setImageResource(R.mipmap.review_ico);
                    break;
                case STATE_AUTH_REFUSE://拒绝
                    iv_auth_state.setImageResource(R.mipmap.notpass_ico);
                    break;
            }

        }

    }


    /**
     * Hides every status view; callers then show the one that applies.
     */
    private void resetState() {
        ll_no_auth.setVisibility(View.GONE);
        view_auth_data.setVisibility(View.GONE);
        v_authing.setVisibility(View.GONE);
        v_authed.setVisibility(View.GONE);
        iv_auth_state.setVisibility(View.GONE);
    }

    /**
     * Opens the first drawer and closes the model drawer if it is open, so the first list is not
     * covered.
     */
    private void openFirstLv() {
        dl_right.openDrawer(Gravity.RIGHT);
        if (dl_right_sub.isDrawerOpen(Gravity.RIGHT)) {
            dl_right_sub.closeDrawer(Gravity.RIGHT);
        }

    }

    /**
     * Closes both drawers together after a final choice.
     */
    private void closeDl() {
        dl_right.closeDrawer(Gravity.RIGHT);
        dl_right_sub.closeDrawer(Gravity.RIGHT);
    }


}
