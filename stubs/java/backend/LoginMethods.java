/*
 * Stand-in for the app's backend server: the login area (SOAP method "login" with name and Pwd).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class LoginMethods implements Backend.Area {

    public void register(final Backend b) {
        b.method("login", new Backend.Method() {
            public Object call(Map<String, String> p) {
                JsonObject u = b.store.userByAcct(p.get("name"));
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                if (u == null || !Store.str(u, "passwd").equals(p.get("Pwd"))) {
                    r.put("Flag", "1");
                    r.put("Msg", "用户名或密码错误");
                    return r;
                }
                r.put("Flag", "0");
                r.put("Msg", "登录成功");
                r.put("Hash", Store.str(u, "hash"));
                r.put("List", Collections.singletonList(u));
                r.put("Pact", new ArrayList<Object>());
                return r;
            }
        });
    }
}
