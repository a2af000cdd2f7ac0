/*
 * Full-screen splash screen that holds back MainActivity until runtime permissions are granted.
 * init fills needRequestPermissions, and checkPermissions narrows it to the still-denied entries
 * in needRPData. onRequestPermissionsResult later matches the system's answers against needRPData.
 * Moving on always goes through jumpToMainActivity's one-second delay. On refusal the screen stays
 * open with only a toast.
 */
package com.soldalix.xiaoyuword.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.soldalix.xiaoyuword.R;
import com.soldalix.xiaoyuword.base.BaseActivity;
import com.soldalix.xiaoyuword.mvp.BasePresenter;
import com.soldalix.xiaoyuword.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 1、首先检测所有的动态权限是否满足
 * 2、如果不满足，那么请求权限弹窗
 * 3、如果全部同意，那么跳转到MainActivity
 * 4、如果有权限被拒绝，那么提示进入设置界面授权
 * 5、如果没有需要请求的权限，那么就跳转到MainActivity
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Ties the permission request to its callback; results with any other code are ignored.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Grows each time addPermissions runs, and init calls it once.
     */
    private List<String> needRequestPermissions = new ArrayList<>();
    /**
     * Null until checkPermissions runs on API 23 or higher. After that it lists only the
     * permissions that were denied at check time.
     */
    private ArrayList<String> needRPData;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected BasePresenter setPresenter() {
        // This screen makes no network calls, so it has no presenter.
        return null;
    }

    @Override
    protected void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //动态请求App添加权限
        addPermissions();
        //检测是否需要请求权限
        checkPermissions();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addPermissions(){
        LogUtil.i("addPermissions()");
        needRequestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);//读文件
        needRequestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);//写文件
        needRequestPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);//获取网络状态
        needRequestPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);//获取WiFi状态
        needRequestPermissions.add(Manifest.permission.READ_PHONE_STATE);//读电话状态
    }

    /**
     * 检测是否需要请求权限
     */
    private void checkPermissions(){
        LogUtil.i("checkPermissions()");
        //判断当前的版本是否需要请求动态权限，如果低于6.0，那么不请求权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            needRPData = checkAllPermissions();
            if(needRPData == null || needRPData.size() == 0){
                //所有的权限都已经满足了，直接跳转到MainActivity
                jumpToMainActivity();
            }else{
                //显示动态请求权限的页面
                LogUtil.i("onCreate() 请求权限的数量为: " + needRPData.size());
                // Example: if only READ_PHONE_STATE is denied, the array has one element and the
                // system dialog asks for just that.
                requestPermissions(needRPData.toArray(new String[needRPData.size()]),REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }else{
            //版本低于6.0，不需要上述权限就可以直接跳转到MainActivity
            jumpToMainActivity();
        }
    }

    /**
     * 检测出没有授权的权限，手动请求
     */
    public ArrayList<String> checkAllPermissions(){
        LogUtil.i("checkAllPermissions()");
        ArrayList<String> needRequestPermissionList = new ArrayList<>();
        for (String permission : needRequestPermissions) {
            if(checkMyPermission(permission)){
                //把没授权的权限记录下来，手动请求
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkMyPermission(String permission){
        LogUtil.i("checkPermission() permission = " + permission);
        // Returns true when the permission is still denied, which is why checkAllPermissions
        // collects the true cases.
        return checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 被动检测实现动态权限回调
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult() requestCode = " + requestCode);

        if(requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
            //查看是否有需要动态添加的权限被禁止
            boolean permissionIsOpen = true;
            // permissions[i] and grantResults[i] describe the same entry, so a match by name lets
            // the index pick its result. An empty array skips the loop and leaves the flag true,
            // so the app moves on.
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Stops scanning once one denial has been found.
                if(!permissionIsOpen){
                    break;
                }
                for (String needRPDatum : needRPData) {
                    if(permission.equals(needRPDatum) && grantResults[i] == PackageManager.PERMISSION_DENIED){
                        permissionIsOpen = false;
                        break;
                    }
                }
            }

            if(permissionIsOpen){
                //跳转,获取全部权限的显示页面
                jumpToMainActivity();
            }else{
                // Nothing retries the request, so the user stays on this screen.
                Toast.makeText(this,"权限请求失败请进入设置界面授权",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 所有动态权限满足后，跳转到MainACTV
     */
    private void jumpToMainActivity(){
        LogUtil.i("jumpToMainActivity()");
        // init and the permission callback run on the main thread, so this Handler posts there.
        // finish() closes the splash after MainActivity is opened.
        new Handler().postDelayed(() -> {
            openActivity(MainActivity.class);
            finish();
        },1000);
    }

    @Override
    protected void initView() {

    }
}
