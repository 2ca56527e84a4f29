/*
 * Stand-in for the app's backend server: the login area (SOAP method "login" with name and Pwd).
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

class LoginMethods implements Backend.Area {

    public void register(final Backend b) {
        b.method("login", new Backend.Method() {
            public Object call(Map<String, String> p) {
                JsonObject u = b.store.login(p.get("name"), p.get("Pwd"));
                if (u == null) {
                    return SharedMethods.reply("1", "用户名或密码错误");
                }
                return SharedMethods.reply("0", "登录成功", "Hash", Store.str(u, "hash"), "List", Collections.singletonList(u),
                        "Pact", new ArrayList<Object>());
            }
        });
    }
}
