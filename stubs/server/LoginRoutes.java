/*
 * STAND-IN (part of the charging platform's backend stand-in, see StandInServer): the sign-in
 * routes the newest generation calls besides those in StandInServer, i.e. binding a phone number
 * to the signed-in member (ShowBindPhoneDialog). The SMS code is "sent" by printing it, as the
 * other codes are.
 */
package server;

import server.StandInServer.ApiError;
import server.StandInServer.Member;
import server.StandInServer.Req;

final class LoginRoutes {

    private LoginRoutes() {
    }

    static void register(final StandInServer s) {
        s.get("elephant/member/users/sendBindCustomerPhone", req -> {
            s.sendCode("bind", freePhone(s, s.member(req), req));
            return null;
        });
        s.post("elephant/member/users/bindCustomerPhone", req -> {
            Member m = s.member(req);
            String id = req.param("id");
            if (id != null && !id.equals(String.valueOf(m.id))) throw new ApiError(1, "无权操作其他用户");
            String phone = freePhone(s, m, req);
            s.useCode("bind", phone, req.required("verifyCode", "请输入验证码"));
            s.changePhone(m, phone);
            return null;
        });
    }

    /** The phone asked for, if no member (this one included) holds it yet. */
    private static String freePhone(StandInServer s, Member m, Req req) throws ApiError {
        String phone = StandInServer.checkPhone(req.param("phone"));
        Member holder = s.membersByPhone.get(phone);
        if (holder == m) throw new ApiError(1, "该手机号已绑定当前账号");
        if (holder != null) throw new ApiError(1, "该手机号已被其他账号绑定");
        return phone;
    }
}
