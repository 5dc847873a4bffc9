package com.sdk.net.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * System DNS first; when a host cannot be resolved, the IP stored for it in hostIps is used
 * instead.
 */
public class BackupDns implements Dns {

    /** Host name to a fallback IP literal. */
    public final Map<String, String> hostIps = new ConcurrentHashMap<>();

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            String ip = hostname == null ? null : hostIps.get(hostname);
            if (ip == null || ip.isEmpty()) {
                throw e;
            }
            // An IP literal is parsed without a network lookup.
            List<InetAddress> list = new ArrayList<>(1);
            list.add(InetAddress.getByName(ip));
            return list;
        }
    }
}
