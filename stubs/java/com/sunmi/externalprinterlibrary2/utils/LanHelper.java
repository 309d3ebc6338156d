// Stand-in for Sunmi externalprinterlibrary2 (cloud printer SDK): LAN search by DNS-SD, each printer once.
package com.sunmi.externalprinterlibrary2.utils;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import com.sunmi.externalprinterlibrary2.SearchCallback;
import com.sunmi.externalprinterlibrary2.exceptions.SearchException;
import com.sunmi.externalprinterlibrary2.printer.CloudPrinter;

import java.util.HashSet;
import java.util.Set;

public class LanHelper {
    /** The service type the cloud printers announce (as in MainActivity.cloudPrinterNet). */
    private static final String SERVICE_TYPE = "_afpovertcp._tcp.";
    private static NsdManager.DiscoveryListener discovery;

    public static void searchPrinter(Context context, SearchCallback callback) throws SearchException {
        stopSearchPrinter(context);
        NsdManager nsd = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        if (nsd == null) {
            throw new SearchException("Network service discovery is not available!");
        }
        Set<String> found = new HashSet<>();
        discovery = new NsdManager.DiscoveryListener() {
            @Override
            public void onServiceFound(NsdServiceInfo service) {
                nsd.resolveService(service, new NsdManager.ResolveListener() {
                    @Override
                    public void onServiceResolved(NsdServiceInfo info) {
                        String address = info.getHost().getHostAddress();
                        if (found.add(address + ":" + info.getPort())) {
                            callback.onFound(new CloudPrinter(info.getServiceName(), address, info.getPort()));
                        }
                    }

                    @Override
                    public void onResolveFailed(NsdServiceInfo info, int errorCode) {
                    }
                });
            }

            @Override
            public void onServiceLost(NsdServiceInfo service) {
            }

            @Override
            public void onDiscoveryStarted(String serviceType) {
            }

            @Override
            public void onDiscoveryStopped(String serviceType) {
            }

            @Override
            public void onStartDiscoveryFailed(String serviceType, int errorCode) {
            }

            @Override
            public void onStopDiscoveryFailed(String serviceType, int errorCode) {
            }
        };
        nsd.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discovery);
    }

    public static void stopSearchPrinter(Context context) {
        if (discovery != null) {
            try {
                ((NsdManager) context.getSystemService(Context.NSD_SERVICE)).stopServiceDiscovery(discovery);
            } catch (IllegalArgumentException notStarted) {
                // discovery had failed to start
            }
            discovery = null;
        }
    }
}
