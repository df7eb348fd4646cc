package app.zalrevex;

import java.util.concurrent.TimeUnit;

import m.z;

public class HttpClientHolder {
    public static z client;

    /**
     * Built on the first call, then shared by every ScriptApi request.
     */
    public static z getClient() {
        if (client == null) {
            client = new z.b_2()
                    .i(30, TimeUnit.SECONDS)
                    .J(30, TimeUnit.SECONDS)
                    .C(30, TimeUnit.SECONDS).d();
        }
        return client;
    }
}
