package com.skt.tmap.standard.interlock;

public final class TmapEDCConst {
    /**
     * 서비스 종류값
     */
    public static final class SERVICE {
        public final static int NONE = 0;                   //미등록 서비스
        public final static int HUD = 1;                    //HUD
        public final static int BLACKBOX = 2;               //블랙박스
        public final static int REMOCON = 3;                //리모콘
        public final static int FAMILY_APP = 4;             //패밀리앱
        public final static int THIRD_PARTY_APP = 5;        //제3자 앱
        public final static int WATCH = 6;                  // 티맵 워치
    }

    /**
     * EDC로 부터 응답받을 데이터 종류값
     */
    public static final class REQUEST {
        public static final class BOOLEAN {
            public final static int IS_TMAP_RUNNING = 0;                    //Tmap 실행 상태값
            public final static int IS_TMAP_ROUTE = 1;                      //Tmap 경로안내 중 반응값
            public final static int IS_TMAP_USE_BLACKBOX = 2;               //블랙박스 매핑 정보 사용중 상태값
            public final static int IS_TMAP_USE_VOICERECOG = 3;             //Tmap VoiceRecog 설정 사용중 상태값
        }

        public static final class STATUS {
            public final static int TMAP_MINI_TBT_ON = 0;                   //Tmap 미니TBT 켜진 상태값
            public final static int TMAP_MINI_TBT_OFF = 1;                  //Tmap 미니TBT 꺼진 상태값
            public final static int TMAP_DISPLAY_FOREGROUND = 2;            //Tmap 화면이 최상단에 있는 상태값
            public final static int TMAP_DISPLAY_BACKGROUND = 3;            //Tmap 화면이 백그라운드에 내려가있는 상태값
            public final static int TMAP_AUDIO_ON = 4;                      //Tmap 안내음성 켜진 상태값
            public final static int TMAP_AUDIO_OFF = 5;                     //Tmap 안내음성 끈 상태값
            public final static int TMAP_RG_CALLBACK_ENABLE = 6;            //Tmap 내비 콜백 켜진 상태값
            public final static int TMAP_RG_CALLBACK_DISABLE = 7;           //Tmap 내비 콜백 끈 상태값
            public final static int TMAP_REROUTE = 8;                       //Tmap 경로 재탐색 상태값
            public final static int TMAP_ZOOM_IN = 9;                       //Tmap 확대 상태값
            public final static int TMAP_ZOOM_OUT = 10;                     //Tmap 축소 상태값
            public final static int TMAP_GO_HOME = 11;                      //Tmap 집으로 이동 상태값
            public final static int TMAP_GO_OFFICE = 12;                    //Tmap 회사로 이동 상태값
            public final static int TMAP_GO_RECENT = 13;                    //Tmap 최근 검색 위치로 이동 상태값
            public final static int TMAP_VOLUME_UP = 14;                    //Tmap 음량 증가 상태값
            public final static int TMAP_VOLUME_DOWN = 15;                  //Tmap 음량 감소 상태값
        }
        public static final class XML {
            public final static int TMAP_RGDATA = 0;                        //Tmap RGData XML문자열 상태값
            public final static int TMAP_SATELLITE_INFO = 1;                //Tmap 지리정보 XML 상태값
        }
        public static final class STRING {
            public final static int TMAP_VERSION_NAME = 0;                  //Tmap VERSION NAME
            public final static int TMAP_EDC_VERSION_NAME = 1;              //Tmap EDC VERSION NAME
        }
    }
}
