/*
 * Holds the fixed definition of one named variable: its name, whether the client side and the
 * server side may store their own value, and the string default that reads return when no stored
 * value applies.
 */
package gq.arcstudio.bnmsr.api.vars;

/**
 * 变量定义。
 * <p>
 * 一个变量可以同时定义服务端和客户端的存储方式，
 * 也可以专门为客户端量身定做。
 * </p>
 */
public class BnmsrVariable {
    private final String name;
    /**
     * When false, BnmsrVariableManager returns the default for client reads of this variable and
     * drops client writes.
     */
    private final boolean clientSide;
    private final boolean serverSide;
    private final String defaultValue;

    public BnmsrVariable(String name, boolean clientSide, boolean serverSide, String defaultValue) {
        this.name = name;
        this.clientSide = clientSide;
        this.serverSide = serverSide;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public boolean isServerSide() {
        return serverSide;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
