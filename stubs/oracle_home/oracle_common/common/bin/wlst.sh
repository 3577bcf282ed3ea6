#!/usr/bin/env bash
# Stand-in for WLST (a host program, not rebuilt): reads the generated script, echoes each
# command (a call such as readDomain('...')) and exits 0; a line it cannot read makes it exit 1.
script=${1:?usage: wlst.sh <script.py>}
[ -r "$script" ] || { echo "wlst.sh: cannot read $script" >&2; exit 1; }
echo "Initializing WebLogic Scripting Tool (WLST) stand-in ..."
n=0
while IFS= read -r line || [ -n "$line" ]; do
  n=$((n + 1))
  case "$line" in
    ''|'#'*) ;;
    *)
      if [[ "$line" =~ ^[A-Za-z_][A-Za-z0-9_.]*\(.*\)$ ]]; then
        echo "wls:/offline> $line"
      else
        echo "wlst.sh: $script line $n: cannot read: $line" >&2
        exit 1
      fi ;;
  esac
done < "$script"
echo "Exiting WebLogic Scripting Tool."
