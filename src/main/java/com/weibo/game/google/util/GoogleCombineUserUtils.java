/*
 * Shows account-binding prompts as custom dialogs and keeps linked-account login details in the
 * "gameinfo" preferences through EnjoyPreferenceSava. The type codes "1001" and "1003" pick a
 * message string. Any other code leaves the layout's own text. The binding-warning prompt can open
 * the SDK bind dialog, and saveDataForSp records which linked account and name came back from the
 * server JSON.
 */
package com.weibo.game.google.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soulgame.idlePrimitive.R;
import com.weibo.game.eversdk.core.EverSDK;
import com.weibo.game.eversdk.core.EverUser;
import com.weibo.game.facebook.util.PromptManager;
import com.weibo.game.facebook.util.PromptManagerWarn;

import org.json.JSONObject;

public class GoogleCombineUserUtils {
    private static GoogleCombineUserUtils instance;
    private Context mContext;

    public GoogleCombineUserUtils(Context context) {
        mContext = context;
    }

    /**
     * Lazily created and not synchronized. Later calls return the first instance and ignore their
     * own context.
     */
    public static GoogleCombineUserUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCombineUserUtils(context);
        }
        return instance;
    }

    /**
     * type must be non-null, because type.equals is called on it directly.
     */
    public void accountBind(final Activity activity, final String type) {
        View view = View.inflate(activity, R.layout.sina_sdk_bind_error_exist, null);
        TextView tv_mess_nobind=(TextView)view.findViewById(R.id.tv_mess_nobind);
        if(type.equals("1001")){
            tv_mess_nobind.setText(R.string.sdk_switch_bind_exit);
        }else if(type.equals("1003")){
            tv_mess_nobind.setText(R.string.sdk_switch_bind_exit_facebook);
        }
        // The dialog is shown before its buttons get listeners. Both buttons only close it.
        PromptManager.showCustomDialog(activity, view, 0, 0);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        rl_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PromptManager.closeCustomDialog();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PromptManager.closeCustomDialog();
            }
        });
    }

    public void guestFailNoBind(final Activity activity, String type) {
        View view = View.inflate(activity, R.layout.sina_sdk_guest_switch_fail_nobind, null);
        // Uses PromptManagerWarn rather than PromptManager, so it has to be closed through
        // PromptManagerWarn too.
        PromptManagerWarn.showCustomDialog(activity, view, 0, 0);
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        TextView tv_mess_nobind=(TextView)view.findViewById(R.id.tv_mess_nobind);
        if(type.equals("1001")){
            tv_mess_nobind.setText(R.string.sdk_switch_nodate_bind);
        }else if(type.equals("1003")){
            tv_mess_nobind.setText(R.string.sdk_switch_nodate_bind_facebook);
        }
        rl_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PromptManagerWarn.closeCustomDialog();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PromptManagerWarn.closeCustomDialog();
            }
        });
    }

    public void warnToBind(final Activity activity) {
        // Records "isfirst" as "second" every time this prompt is built, before the user responds.
        EnjoyPreferenceSava.saveString(activity, "isfirst", "second");
        View view = View.inflate(activity, R.layout.sina_sdk_warn_to_bind, null);
        TextView tv_confirm = (TextView)view.findViewById(R.id.tv_confirm);
        TextView tv_cancel = (TextView)view.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PromptManager.closeCustomDialog();
                // Closes this prompt first, then opens the SDK bind dialog on the same activity.
                EverSDK.getInstance().showBindDialog(activity);
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PromptManager.closeCustomDialog();
            }
        });
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PromptManager.closeCustomDialog();
            }
        });
        // Unlike accountBind, all listeners are attached before the dialog is shown.
        PromptManager.showCustomDialog(activity, view, 0, 0);
    }

    /**
     * If either argument is null, nothing happens. When the JSON has both "google" and "facebook",
     * the facebook block runs second, so login_type ends as "facebook" and the user name is
     * facebook_name. For example, {"google":1,"google_name":"a","facebook":1,"facebook_name":"b"}
     * leaves the name "b".
     */
    public void saveDataForSp(final Activity activity, JSONObject jsonObject, EverUser user) {
        if (jsonObject != null && user != null) {
            try {
                if (jsonObject.has("google")) {
                    saveSpForData(activity, "login_type", "google");
                    if (jsonObject.has("google_name")) {
                        user.setUserName(jsonObject.get("google_name").toString());
                        saveSpForData(activity, "google_name", jsonObject.get("google_name").toString());
                    }
                }
                if (jsonObject.has("facebook")) {
                    saveSpForData(activity, "login_type", "facebook");
                    if (jsonObject.has("facebook_name")) {
                        user.setUserName(jsonObject.get("facebook_name").toString());
                        saveSpForData(activity, "facebook_name", jsonObject.get("facebook_name").toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveSpForData(Activity activity, String key, String value) {
        EnjoyPreferenceSava.saveString(activity, key, value);
    }

    /**
     * Sets the three keys to empty strings instead of removing them, so readString returns an
     * empty string, not null.
     */
    public void clearData(Activity activity) {
        EnjoyPreferenceSava.saveString(activity, "google_name", "");
        EnjoyPreferenceSava.saveString(activity, "facebook_name", "");
        EnjoyPreferenceSava.saveString(activity, "login_type", "");
    }
}
