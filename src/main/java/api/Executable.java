/*
 * Commands implement execute, which returns an int code (1 success, -1 failure) and may throw
 * IOException.
 */
package api;

import java.io.IOException;

/**
 * 定义了命令的执行过程
 * 可执行命令应实现此接口
 */
public interface Executable {
    int RESULT_SUCCESS = 1;
    int RESULT_FAILURE = -1;

    /**
     * 执行任务.
     */
    int execute() throws IOException;
}
