// The image loader's error: the picture is not there or can't be stored.
package com.lantemex.library.core.exception;

public class DownloadAbortException extends RuntimeException {
}
