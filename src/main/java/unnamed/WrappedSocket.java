package unnamed;

import java.io.FileDescriptor;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;

public final class WrappedSocket extends Socket {
    public WrappedSocket(DatagramSocket datagramSocket, FileDescriptor fileDescriptor) throws SocketException {
        // Passes a SocketStream built over the datagram socket and descriptor as this socket's
        // implementation.
        super(new SocketStream(datagramSocket, fileDescriptor));
    }
}
