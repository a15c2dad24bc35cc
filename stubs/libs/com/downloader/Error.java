// Stand-in for PRDownloader (com.downloader.Error): the app only receives it, reading no member.
package com.downloader;

public class Error {
}
