package com.daltadex.button.sports;
