/*
 * Remote view of the CytaLix component: cytaLix and drawRect take an output count plus inputs and
 * return the outputs, and dispose releases the component.
 */
package CytaLix;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

public interface CytaLixRemote extends Poolable {
    Object[] cytaLix(int nargout, Object... rhs) throws RemoteException;
    Object[] drawRect(int nargout, Object... rhs) throws RemoteException;
    void dispose() throws RemoteException;
}
