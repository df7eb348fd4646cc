/*
 * Static helpers that time a TCP connect to hosts and pick among the results. measureRtt is the
 * base: probeHost stores its time and a timestamp on a HostEntry, and probeHosts, probeSingle and
 * filterReachable run such probes on the shared ThreadPools executor and block until each
 * finishes. A positive rtt counts as success throughout, and pickRandom, pickFastest and pickBest
 * then choose one entry from a probed list.
 */
package app.net.ping;

import android.text.TextUtils;

import com.android.volley.VolleyLog;
import com.weltetia.sdk.jdhttpdns.utils.TimeUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import app.network.request.ThreadPools;

public class PingUtils {

    public static final String TAG = "e";

    /**
     * 请求测速
     */
    public static long measureRtt(String ip, int port, int timeout) {
        // Measures milliseconds from before the socket is created until connect and one urgent
        // byte both succeed, and port 0 falls back to 443. If connect or send throws, end stays 0
        // and the result is 0 minus the start time, a negative value, which callers reject with
        // their rtt > 0 checks.
        Socket socket = null;
        long start = 0;
        long end = 0;
        try {
            if (port == 0)
                port = 443;
            start = System.currentTimeMillis();
            socket = new Socket();
            socket.connect(new InetSocketAddress(ip, port), timeout);
            socket.sendUrgentData(0xFF);
            end = System.currentTimeMillis();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (socket != null && !socket.isClosed()) {
                    socket.shutdownInput();
                }
                socket.shutdownOutput();
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        long time = end - start;
        if (VolleyLog.DEBUG) {
            String info = "ip : " + ip + ", rtt time : " + time;
        }
        return time;
    }

    /**
     * 主机测速
     */
    public static HostEntry probeHost(HostEntry host, int timeout) {
        // Changes and returns the same entry, so the caller's list sees the new rtt and time.
        host.rtt = measureRtt(host.address, host.port, timeout);
        host.time = TimeUtils.getCurrentTime();
        return host;
    }

    /**
     * 多地址请求测速
     */
    public static List<HostEntry> probeHosts(List<HostEntry> hosts, final int timeout) {
        // Null or empty input returns null rather than an empty list.
        if (hosts != null && hosts.size() > 0) {
            //长耗时任务，采用多线程处理
            int hostCount = hosts.size();
            Future<HostEntry> futures[] = new Future[hostCount];
            for (int i = 0; i < hosts.size(); i++) {
                final HostEntry host = hosts.get(i);
                // Every probe is submitted before any is awaited, so they can run in parallel on
                // the executor and the total wait is close to the slowest probe rather than the
                // sum.
                futures[i] = ThreadPools.getExecutor().submit(new Callable<HostEntry>() {
                    @Override
                    public HostEntry call() throws Exception {
                        return probeHost(host, timeout);
                    }
                });
            }

            List<HostEntry> result = new ArrayList<HostEntry>();
            for (int i = 0; i < hostCount; i++) {
                Future<HostEntry> future = futures[i];
                HostEntry host = null;
                try {
                    // get blocks until that probe ends; a probe that threw is logged and treated
                    // as missing. Results keep input order, and only entries with rtt > 0 are
                    // kept.
                    host = future.get();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (host != null && host.rtt > 0) {
                    result.add(host);
                }
            }
            return result;
        }
        return null;
    }

    public static List<String> filterReachable(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            int urlCount = urls.size();
            Future<String> futures[] = new Future[urlCount];
            for (int i = 0; i < urls.size(); i++) {
                final String host = urls.get(i);
                futures[i] = ThreadPools.getExecutor().submit(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // An empty string marks an unreachable host so the collecting loop can
                        // drop it with TextUtils.isEmpty.
                        if (isReachable(host))
                            return host;
                        return "";
                    }
                });
            }

            List<String> result = new ArrayList<String>();
            for (int i = 0; i < urlCount; i++) {
                Future<String> future = futures[i];
                String host = null;
                try {
                    host = future.get();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!TextUtils.isEmpty(host)) {
                    result.add(host);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 判断主机是否可用
     */
    public static boolean isReachable(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        // Uses fixed port 443 and a 2000 ms timeout, whatever port the url implies.
        long rtt = PingUtils.measureRtt(url, 443, 2000);
        if (rtt > 0) {
            return true;
        }
        return false;
    }

    public static boolean isReachableAddress(String address) {
        if (TextUtils.isEmpty(address))
            return false;
        String url = address;
        // Strips the bracketed IPv6 form, for example "[::1]" becomes "::1", so the bare literal
        // is passed to measureRtt.
        if (address.startsWith("[") && address.endsWith("]")){
            url = address.substring(1, address.length() - 1);
        }
        long rtt = PingUtils.measureRtt(url, 443, 2000);
        if (rtt > 0) {
            return true;
        }
        return false;
    }

    public static HostEntry pickRandom(List<HostEntry> hosts) {
        HostEntry host = null;
        if (hosts != null && hosts.size() > 0) {
            int count = hosts.size();
            if (count > 0) {
                Random random = new Random();
                // Uniform choice over all entries; null or empty input returns null.
                int index = random.nextInt(hosts.size());
                host = hosts.get(index);
            }
        }
        return host;
    }

    /**
     * 选择请求耗时最小的主机
     */
    public static HostEntry pickFastest(List<HostEntry> hosts) {
        HostEntry fastest = null;
        if (hosts != null && hosts.size() > 0) {
            if (hosts.size() > 0) {
                for (HostEntry host : hosts) {
                    // Strict greater-than keeps the earliest entry on ties; null or empty input
                    // returns null.
                    if (fastest == null || fastest.rtt > host.rtt)
                        fastest = host;
                }
            }
        }
        return fastest;
    }

    /**
     * 选择最佳的主机，兼容IPV6耗时差问题
     */
    public static HostEntry pickBest(List<HostEntry> hosts, int diffTime) {
        HostEntry best = null;
        if (hosts != null && hosts.size() > 0) {
            if (hosts.size() > 0) {
                for (HostEntry host : hosts) {
                    if (best == null) {
                        best = host;
                        continue;
                    }
                    // Same address family on both sides: plain lowest rtt wins, earliest on ties.
                    if ((best.ipv6 && host.ipv6) ||
                            (!best.ipv6 && !host.ipv6)) {
                        if (best.rtt > host.rtt)
                            best = host;
                    } else {
                        // Mixed families give IPv6 a head start of diffTime. With diffTime 30, an
                        // IPv6 best at 100 against IPv4 at 80 stays, since 100 > 110 is false,
                        // while an IPv4 best at 80 against IPv6 at 100 switches, since 110 > 100.
                        if (best.ipv6 && !host.ipv6) {
                            if (best.rtt > host.rtt + diffTime)
                                best = host;
                        } else if (best.rtt + diffTime > host.rtt) {
                            best = host;
                        }
                    }
                }
            }
        }
        return best;
    }

    /**
     * 测试单主机
     */
    public static HostEntry probeSingle(final HostEntry host, final int timeout) {
        // Runs on the executor but the caller blocks on get at once, so this waits for the full
        // probe. It returns null when the probe threw or the rtt is not positive.
        Future<HostEntry> future = ThreadPools.getExecutor().submit(new Callable<HostEntry>() {
            @Override
            public HostEntry call() throws Exception {
                return probeHost(host, timeout);
            }
        });
        HostEntry result = null;
        try {
            result = future.get();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (result != null && result.rtt > 0) {
            return result;
        }
        return null;
    }


}
