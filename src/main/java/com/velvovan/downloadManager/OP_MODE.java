package com.velvovan.downloadManager;

public enum OP_MODE {
	OP_LIST,	// get dlc list
	OP_FETCH	// get archives
}
