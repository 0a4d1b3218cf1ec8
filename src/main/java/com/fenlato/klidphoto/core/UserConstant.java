/*
 * Keeps the user's profile in static fields and mirrors each value into MMKV under a fixed key, so
 * it survives restarts. init reloads every field from storage, falling back to the same defaults
 * the fields start with, for example 0 for VIP and 1 for gender. Each setter updates the field
 * first and then writes the value to storage, keeping the two in step. checkVip combines the VIP
 * flag with the stored end date.
 */
package com.fenlato.klidphoto.core;

import com.fenlato.klidphoto.utils.DateUtil;
import com.fenlato.klidphoto.utils.MMKVUtils;
import com.xuexiang.xutil.common.StringUtils;

public class UserConstant {
    public static String vipKey = "user_is_vip";
    public static String vipStartKey = "user_vip_start";
    public static String vipEndKey = "user_vip_end";
    public static String userNameKey = "user_name";
    public static String invitationCodeKey = "user_invitation_code";
    public static String integralKey = "user_integral";
    public static String genderKey = "user_gender";
    public static String userAvatarKey = "user_avatar";

    /**
     * These fields are only filled from storage when init is called; until then they hold their
     * defaults.
     */
    public static Integer isVip = 0;
    public static String vipStartDate = "";
    public static String vipEndDate = "";
    public static String userName = "";
    public static String invitationCode = "";
    public static int gender = 1;
    public static String userAvatar = "";
    public static Integer integral = 0;
    public static String payOrderNo="payOrderNo";

    public static void init() {
        isVip = MMKVUtils.getInt(vipKey, 0);
        vipStartDate = MMKVUtils.getString(vipStartKey, "");
        vipEndDate = MMKVUtils.getString(vipEndKey, "");
        userName = MMKVUtils.getString(userNameKey, "");
        invitationCode = MMKVUtils.getString(invitationCodeKey, "");
        integral = MMKVUtils.getInt(integralKey, 0);
        gender = MMKVUtils.getInt(genderKey, 1);
        userAvatar = MMKVUtils.getString(userAvatarKey, "");
    }

    public static void setVip(String startDate, String endDate, int vip) {
        UserConstant.isVip = vip;
        UserConstant.vipStartDate = startDate;
        UserConstant.vipEndDate = endDate;
        MMKVUtils.put(vipKey, vip);
        MMKVUtils.put(vipStartKey, startDate);
        MMKVUtils.put(vipEndKey, endDate);
    }

    /**
     * Changes only the flag; the stored start and end dates are kept, so checkVip still depends on
     * the old end date.
     */
    public static void setVip(Integer vip) {
        UserConstant.isVip = vip;
        MMKVUtils.put(vipKey, vip);
    }

    public static void setIntegral(Integer integral) {
        UserConstant.integral = integral;
        MMKVUtils.put(integralKey, UserConstant.integral);
    }

    public static void setGender(int gender) {
        UserConstant.gender = gender;
        MMKVUtils.put(genderKey, UserConstant.gender);
    }

    public static void setName(String userName) {
        UserConstant.userName = userName;
        MMKVUtils.put(userNameKey, userName);
    }

    public static void setInvitationCode(String invitationCode) {
        UserConstant.invitationCode = invitationCode;
        MMKVUtils.put(invitationCodeKey, invitationCode);
    }

    public static void setAvatar(String avatar) {
        UserConstant.userAvatar = avatar;
        MMKVUtils.put(userAvatarKey, avatar);
    }

    /**
     * An empty end date short-circuits to false before any date parsing. Otherwise the flag must
     * equal 1 and getTwoSec(end date, now) must be positive; a flag of 1 with any other difference
     * still returns false.
     */
    public static boolean checkVip() {
        if (StringUtils.isEmpty(vipEndDate)) {
            return false;
        } else {
            return isVip == 1 && DateUtil.getTwoSec(DateUtil.strToDate(vipEndDate), DateUtil.getNow()) > 0;
        }
    }
}
