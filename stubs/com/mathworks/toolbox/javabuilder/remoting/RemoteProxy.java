// Stand-in for MATLAB Runtime's javabuilder (javabuilder.jar): hands the MATLAB functions to GNU Octave.
package com.mathworks.toolbox.javabuilder.remoting;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

public class RemoteProxy {
    private static final List<Remote> sExported = new ArrayList<Remote>();

    private RemoteProxy() {
    }

    /**
     * marshalOutputs is ignored here; javabuilder uses it to convert MWArray outputs to native
     * Java types.
     */
    public static <T extends Remote> T newProxyFor(Object impl, Class<T> remoteInterface, boolean marshalOutputs) throws RemoteException {
        Remote proxy = (Remote) Proxy.newProxyInstance(remoteInterface.getClassLoader(), new Class<?>[]{remoteInterface}, (self, method, args) -> {
            try {
                return impl.getClass().getMethod(method.getName(), method.getParameterTypes()).invoke(impl, args);
            } catch (InvocationTargetException e) {
                throw new RemoteException(e.getCause().getMessage());
            }
        });
        synchronized(RemoteProxy.class) {
            sExported.add(proxy);
        }
        return remoteInterface.cast(UnicastRemoteObject.exportObject(proxy, 0));
    }
}
